// Stand-in for Blaze3D's render target: holds the last finished frame.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

/** A framebuffer; here the last frame the game drew. */
public class RenderTarget {
    public BufferedImage image;

    public RenderTarget(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }
}
