// Stand-in for Minecraft's GUI drawing context: draws straight into the frame with Java2D.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.ModLoader;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fStack;

/** Draws a frame: every draw goes through {@link #pose()}, then the gui scale, clipped by the scissor stack. */
public class GuiGraphicsExtractor {
    private static final Identifier GUI_ATLAS = Identifier.withDefaultNamespace("textures/atlas/gui.png");

    private final BufferedImage frame;
    private final int scale;
    private final Graphics2D g2;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(32);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private Font tooltipFont;
    private List<Component> tooltip;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphicsExtractor(BufferedImage frame, int guiScale) {
        this.frame = frame;
        scale = guiScale;
        g2 = frame.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiWidth() {
        return frame.getWidth() / scale;
    }

    public int guiHeight() {
        return frame.getHeight() / scale;
    }

    // Gui coordinates to frame pixels: the pose, then the gui scale.
    private AffineTransform transform() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        return t;
    }

    private Graphics2D g() {
        g2.setTransform(new AffineTransform());
        g2.setClip(scissors.peek());
        g2.setTransform(transform());
        return g2;
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        Graphics2D g = g();
        g.setPaint(new Color(argb, true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /** A vertical gradient, {@code top} at the top edge to {@code bottom} at the bottom one. */
    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        Graphics2D g = g();
        g.setPaint(new GradientPaint(0, y0, new Color(top, true), 0, y1, new Color(bottom, true)));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /** Clips later draws to the rectangle as the pose places it, within the current scissor. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        Rectangle r = transform().createTransformedShape(new Rectangle(x0, y0, x1 - x0, y1 - y0)).getBounds();
        scissors.push(scissors.isEmpty() ? r : r.intersection(scissors.peek()));
    }

    public void disableScissor() {
        scissors.pop();
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int colour) {
        innerBlit(pipeline, texture, x, x + width, y, y + height, u / textureWidth, (u + width) / textureWidth, v / textureHeight, (v + height) / textureHeight, colour);
    }

    /** A GUI atlas sprite stretched over the rectangle, tinted. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int colour) {
        TextureAtlasSprite s = sprite(sprite);
        innerBlit(pipeline, GUI_ATLAS, x, x + width, y, y + height, s.getU0(), s.getU1(), s.getV0(), s.getV1(), colour);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blitSprite(pipeline, sprite, x, y, width, height, -1);
    }

    /** The part {@code (u, v, width, height)} of a sprite seen at {@code spriteWidth x spriteHeight}, unscaled at {@code (x, y)}. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        TextureAtlasSprite s = sprite(sprite);
        float du = (s.getU1() - s.getU0()) / spriteWidth, dv = (s.getV1() - s.getV0()) / spriteHeight;
        innerBlit(pipeline, GUI_ATLAS, x, x + width, y, y + height, s.getU0() + u * du, s.getU0() + (u + width) * du, s.getV0() + v * dv, s.getV0() + (v + height) * dv, -1);
    }

    private static TextureAtlasSprite sprite(Identifier name) {
        return ((TextureAtlas) Minecraft.getInstance().getTextureManager().getTexture(GUI_ATLAS)).getSprite(name);
    }

    // Every textured draw: the UV rectangle of the texture's image, each channel multiplied by the colour's.
    private void innerBlit(RenderPipeline pipeline, Identifier texture, int x0, int x1, int y0, int y1, float u0, float u1, float v0, float v1, int colour) {
        BufferedImage img = Minecraft.getInstance().getTextureManager().getTexture(texture).image().bufferedImage();
        int sx0 = Math.round(u0 * img.getWidth()), sx1 = Math.round(u1 * img.getWidth());
        int sy0 = Math.round(v0 * img.getHeight()), sy1 = Math.round(v1 * img.getHeight());
        if (sx0 == sx1 || sy0 == sy1) return;
        if (colour != -1) {
            BufferedImage t = new BufferedImage(Math.abs(sx1 - sx0), Math.abs(sy1 - sy0), BufferedImage.TYPE_INT_ARGB);
            Graphics2D tg = t.createGraphics();
            tg.drawImage(img, 0, 0, t.getWidth(), t.getHeight(), sx0, sy0, sx1, sy1, null);
            tg.dispose();
            float[] k = {(colour >> 16 & 255) / 255f, (colour >> 8 & 255) / 255f, (colour & 255) / 255f, (colour >>> 24) / 255f};
            img = new RescaleOp(k, new float[4], null).filter(t, t);
            sx0 = 0;
            sy0 = 0;
            sx1 = t.getWidth();
            sy1 = t.getHeight();
        }
        g().drawImage(img, x0, y0, x1, y1, sx0, sy0, sx1, sy1, null);
    }

    public void text(Font font, String text, int x, int y, int colour, boolean shadow) {
        text(font, new FormattedCharSequence(text), x, y, colour, shadow);
    }

    public void text(Font font, Component text, int x, int y, int colour, boolean shadow) {
        text(font, text.getString(), x, y, colour, shadow);
    }

    /** A line of text, its top at {@code y}; the shadow is a quarter as bright, one pixel down and right. */
    public void text(Font font, FormattedCharSequence text, int x, int y, int colour, boolean shadow) {
        Graphics2D g = g();
        g.setFont(Font.FACE);
        if (shadow) {
            g.setColor(new Color(colour & 0xFF000000 | colour >> 2 & 0x3F3F3F, true));
            g.drawString(text.text(), x + 1, y + 8);
        }
        g.setColor(new Color(colour, true));
        g.drawString(text.text(), x, y + 7);
    }

    public void centeredText(Font font, String text, int x, int y, int colour) {
        text(font, text, x - font.width(text) / 2, y, colour, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        centeredText(font, text.getString(), x, y, colour);
    }

    /** The player figure of the inventory, standing in the rectangle, its head turned to the pointer. */
    public void entity(int x0, int y0, int x1, int y1, float mouseX, float mouseY) {
        int u = Math.max(1, (y1 - y0) / 34), cx = (x0 + x1) / 2, top = y1 - u - 32 * u, look = (int) Math.signum(mouseX - cx) * u;
        fill(cx - 4 * u + look, top, cx + 4 * u + look, top + 8 * u, 0xFFB4846C);
        fill(cx - 8 * u, top + 8 * u, cx + 8 * u, top + 20 * u, 0xFFB4846C);
        fill(cx - 4 * u, top + 8 * u, cx + 4 * u, top + 20 * u, 0xFF00A8A8);
        fill(cx - 4 * u, top + 20 * u, cx + 4 * u, top + 32 * u, 0xFF463AA5);
    }

    /** The enchanting table's open book, 36 x 24 with its top left at {@code (x, y)}. */
    public void book(int x, int y) {
        fill(x, y + 2, x + 36, y + 24, 0xFF6B3A1E);
        fill(x + 2, y, x + 17, y + 22, 0xFFF0E6C8);
        fill(x + 19, y, x + 34, y + 22, 0xFFF0E6C8);
    }

    /** Draws are made at once, in order, so what follows is already above what is down. */
    public void nextStratum() {
    }

    /** A tooltip to draw with the deferred elements, by the pointer at {@code (x, y)}. */
    public void setTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltipFont = font;
        tooltip = lines;
        tooltipX = x;
        tooltipY = y;
    }

    /** Draws what was deferred to the end of the frame: the tooltip, in the loader's colours. */
    public void extractDeferredElements() {
        if (tooltip == null) return;
        int[] c = {0xF0100010, 0x505000FF, 0x5028007F};
        ModLoader loader = Minecraft.getInstance().loader;
        if (loader != null) c = loader.tooltipColours(c[0], c[1], c[2]);
        int w = 0;
        for (Component line : tooltip) w = Math.max(w, tooltipFont.width(line));
        int h = tooltip.size() * 10 - 2;
        int x = tooltipX + 12;
        if (x + w + 4 > guiWidth()) x = Math.max(4, tooltipX - 16 - w);
        int y = Math.max(4, Math.min(tooltipY - 12, guiHeight() - h - 4));
        fill(x - 3, y - 4, x + w + 3, y + h + 4, c[0]);
        fill(x - 4, y - 3, x - 3, y + h + 3, c[0]);
        fill(x + w + 3, y - 3, x + w + 4, y + h + 3, c[0]);
        fillGradient(x - 3, y - 3, x - 2, y + h + 3, c[1], c[2]);
        fillGradient(x + w + 2, y - 3, x + w + 3, y + h + 3, c[1], c[2]);
        fill(x - 2, y - 3, x + w + 2, y - 2, c[1]);
        fill(x - 2, y + h + 2, x + w + 2, y + h + 3, c[2]);
        for (int i = 0; i < tooltip.size(); i++) text(tooltipFont, tooltip.get(i), x, y + 10 * i, -1, true);
        tooltip = null;
    }
}
