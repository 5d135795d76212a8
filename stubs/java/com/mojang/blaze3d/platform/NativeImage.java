// Stand-in for Blaze3D's CPU-side image: ARGB pixels backed by a Java2D image.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** An image of ARGB pixels; {@link #bufferedImage()} shares them, so a repaint shows when it is drawn. */
public class NativeImage {
    /** Pixel formats; only RGBA is read. */
    public enum Format { RGBA }

    private final BufferedImage image;
    private final int[] pixels;

    public NativeImage(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }

    /** Reads a PNG. */
    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage src = ImageIO.read(in);
        if (src == null) throw new IOException("not an image");
        NativeImage n = new NativeImage(src.getWidth(), src.getHeight());
        src.getRGB(0, 0, src.getWidth(), src.getHeight(), n.pixels, 0, src.getWidth());
        return n;
    }

    public Format format() {
        return Format.RGBA;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getPixel(int x, int y) {
        return pixels[y * image.getWidth() + x];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[y * image.getWidth() + x] = argb;
    }

    /** The same pixels as a Java2D image, for drawing. */
    public BufferedImage bufferedImage() {
        return image;
    }
}
