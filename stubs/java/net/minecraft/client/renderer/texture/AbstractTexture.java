// Stand-in for Minecraft's texture: the image a draw samples from.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** A texture held by the texture manager. */
public abstract class AbstractTexture {
    private final NativeImage image;

    protected AbstractTexture(NativeImage image) {
        this.image = image;
    }

    /** The pixels drawn from. */
    public NativeImage image() {
        return image;
    }
}
