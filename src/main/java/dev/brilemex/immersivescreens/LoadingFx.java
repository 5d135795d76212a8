package dev.brilemex.immersivescreens;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * The world-loading screen.
 *
 * <p>With a theme active the background takes the theme's loading colour, and the progress bar
 * is drawn as a track, a fill and a frame in the theme's colours. The fill comes from the
 * theme's art where it has some, otherwise a gradient from the theme's loading colours.
 * Hologram adds a moving sheen unless reduced motion is on.</p>
 */
public final class LoadingFx {
    private LoadingFx() {}

    /** The background colour for the loading screen. */
    public static int background(int original) {
        Theme t = Settings.theme();
        return t == null ? original : t.loadingBackground();
    }

    /**
     * Draws the themed bar: track, fill and frame. Returns false when there is no theme,
     * meaning vanilla draws as it always did.
     */
    public static boolean bar(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1,
            float fade, float progress) {
        Theme t = Settings.theme();
        if (t == null) {
            return false;
        }
        // `fade` scales the alpha of everything drawn here.
        float a = Pixels.clamp01(fade);
        int frame = Pixels.withAlpha(t.frame(), a);
        int track = Pixels.withAlpha(t.loadingTrack(), a);
        // The track sits one pixel inside the bar's edges. The frame is drawn last at the outer
        // edge, over both track and fill.
        g.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, track);
        // The fill spans the interior inset by two pixels, x1 - x0 - 4 wide. For example, x0 = 0,
        // x1 = 104 and progress 0.5 give fillTo = 52.
        int fillTo = x0 + 2 + Math.round((x1 - x0 - 4) * Pixels.clamp01(progress));
        ThemeArt art = ThemeArt.of(t);
        if (art != null) {
            art.loadingFill(g, t, x0 + 2, y0 + 2, fillTo, y1 - 2, a, ImmersiveScreens.now(),
                    Settings.reducedMotion());
        } else {
            // A gradient in two-pixel stripes.
            int c0 = t.loadingFrom();
            int c1 = t.loadingTo();
            // At least 1 so k never divides by zero. At zero progress the loop does not run
            // anyway.
            int span = Math.max(1, fillTo - (x0 + 2));
            for (int x = x0 + 2; x < fillTo; x += 2) {
                float k = (x - (x0 + 2)) / (float) span;
                // Clipped to fillTo so an odd width does not overshoot by a pixel.
                g.fill(x, y0 + 2, Math.min(fillTo, x + 2), y1 - 2,
                        Pixels.withAlpha(Pixels.mix(c0 | 0xFF000000, c1 | 0xFF000000, k), a));
            }
        }
        Fx.frame(g, x0, y0, x1 - x0, y1 - y0, 1, frame);
        if (t == Theme.HOLOGRAM && !Settings.reducedMotion()) {
            long now = ImmersiveScreens.now();
            // The sheen moves one pixel every 6 ms and wraps at the bar's width. The max(1, ...)
            // avoids a modulo by zero on an empty bar.
            int sx = x0 + (int) ((now / 6) % Math.max(1, x1 - x0));
            g.fill(sx, y0 + 1, sx + 3, y1 - 1, Pixels.withAlpha(0xFFFFFF, 0.35f * a));
        }
        return true;
    }

    /** Colour of the bar's unfilled track. */
    public static int worldTrack(int original) {
        Theme t = Settings.theme();
        return t == null ? original : t.loadingTrack();
    }

    /** Colour of the bar's filled portion. */
    public static int worldFill(int original) {
        Theme t = Settings.theme();
        return t == null ? original : t.frame();
    }
}
