// Stand-in for Minecraft's sprite contents: a sprite's name and its image as loaded.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.Identifier;

/** One sprite before stitching. */
public class SpriteContents {
    private final Identifier name;
    final NativeImage originalImage;

    public SpriteContents(Identifier name, NativeImage originalImage) {
        this.name = name;
        this.originalImage = originalImage;
    }

    public Identifier name() {
        return name;
    }
}
