// Stand-in for Minecraft's loaded texture contents: the image of a standalone texture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/** A texture's image as read from the resources. */
public class TextureContents {
    private final NativeImage image;

    private TextureContents(NativeImage image) {
        this.image = image;
    }

    /** Reads the PNG at {@code id}. */
    public static TextureContents load(ResourceManager resources, Identifier id) throws IOException {
        try (InputStream in = resources.open(id)) {
            return new TextureContents(NativeImage.read(in));
        }
    }

    public NativeImage image() {
        return image;
    }
}
