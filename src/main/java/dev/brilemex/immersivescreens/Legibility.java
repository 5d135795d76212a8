package dev.brilemex.immersivescreens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntBinaryOperator;

/**
 * Keeps text legible over themed surfaces.
 *
 * <p>The luminance of painted panel sprites is remembered when they are painted, the sprites
 * drawn each frame are recorded, and text whose colour falls short of the contrast target
 * against what lies under it is given the theme's label colour (or white) instead.</p>
 *
 * <p>Nothing is read back from the GPU; every measurement comes from the remembered
 * surfaces.</p>
 */
public final class Legibility {

    /** Minimum contrast ratio text must meet. */
    public static final float MIN_CONTRAST = 4.5f;
    /** Text at or below this luminance counts as dark and may be recoloured. */
    public static final float DARK_TEXT = 0.20f;
    /** Luminance assumed behind translucent texels. */
    private static final float BEHIND = 0.010f;
    /** Stored for fully transparent texels; such texels are left out of any average. */
    private static final int UNKNOWN = 255;
    /** Most rectangles recorded in one frame. */
    private static final int MAX_RECTS = 2048;

    /**
     * One painted surface, remembered as one luminance byte per texel, so it can answer for
     * anything drawn over it.
     */
    public static final class Surface {
        final int w;
        final int h;
        /**
         * For example, luminance 0.25 has square root 0.5 and is stored as 127. Real luminance
         * never exceeds 1, so stored values stay at 254 or below and never collide with 255.
         */
        final byte[] lum; // row-major, square root of luminance scaled to 0..254; 255 means transparent

        Surface(int w, int h, byte[] lum) {
            this.w = w;
            this.h = h;
            this.lum = lum;
        }

        /**
         * Mean luminance over a region given in texture coordinates.
         *
         * <p>A grid of up to about twelve columns and four rows is sampled rather than every
         * texel.</p>
         *
         * <p>NaN where the region measured nothing.</p>
         */
        float mean(float u0, float v0, float u1, float v1) {
            // Each bound is clamped into the texture, and the far bound is never below the near
            // one. Even an empty or out-of-range region therefore samples at least one texel. For
            // example, u 0.25..0.5 on w = 16 gives x0 = 4 and x1 = 7.
            int x0 = clamp((int) Math.floor(Math.min(u0, u1) * w), 0, w - 1);
            int x1 = clamp((int) Math.ceil(Math.max(u0, u1) * w) - 1, x0, w - 1);
            int y0 = clamp((int) Math.floor(Math.min(v0, v1) * h), 0, h - 1);
            int y1 = clamp((int) Math.ceil(Math.max(v0, v1) * h) - 1, y0, h - 1);
            // The stride keeps roughly twelve columns. A 48-texel span steps by 4, a 30-texel span
            // by 2 (15 samples), and spans under 12 use every texel.
            int sx = Math.max(1, (x1 - x0 + 1) / 12);
            int sy = Math.max(1, (y1 - y0 + 1) / 4);
            double sum = 0;
            int n = 0;
            for (int y = y0; y <= y1; y += sy) {
                for (int x = x0; x <= x1; x += sx) {
                    // The & 0xFF is needed because Java bytes are signed. Without it, a stored 254
                    // would read back as -2.
                    int b = lum[y * w + x] & 0xFF;
                    if (b == UNKNOWN) {
                        continue;
                    }
                    float s = b / 254f;
                    sum += s * s; // undo the square-root encoding
                    n++;
                }
            }
            // NaN when every sampled texel was transparent.
            return n == 0 ? Float.NaN : (float) (sum / n);
        }
    }

    /** One sprite drawn this frame, and the surface it shows, if remembered. */
    private static final class Rect {
        float x0;
        float y0;
        float x1;
        float y1;
        float u0;
        float v0;
        float u1;
        float v1;
        /**
         * Null when the key had no remembered surface at draw time. Such a draw still hides
         * anything recorded beneath it.
         */
        Surface surface;
    }

    /** Surfaces that have been painted, by the key {@link Painter} gave them. */
    private static final Map<String, Surface> SURFACES = new ConcurrentHashMap<>();
    /** The rectangles drawn since the frame began, in order, so later ones draw on top. */
    private static final List<Rect> FRAME = new ArrayList<>();
    /** Rects from earlier frames, reused rather than reallocated. */
    private static final List<Rect> POOL = new ArrayList<>();
    /** Whether draws are being recorded. */
    private static boolean open;

    private Legibility() {}

    // ---- surfaces, recorded at paint time -----------------------------------------------

    /**
     * Record what a painted sprite is, for anything drawn over it later.
     *
     * <p>Fully transparent texels are stored as {@link #UNKNOWN}; translucent ones are blended
     * with {@link #BEHIND} by their alpha. Images larger than 1&lt;&lt;20 texels are skipped.</p>
     */
    public static void remember(String key, int w, int h, IntBinaryOperator pixel) {
        // The long multiply stops w * h overflowing before the limit is tested. 1024 by 1024
        // (exactly 1 << 20) passes; 1025 by 1024 is skipped.
        if (w <= 0 || h <= 0 || (long) w * h > 1 << 20) {
            return;
        }
        byte[] lum = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = pixel.applyAsInt(x, y);
                int a = argb >>> 24;
                if (a == 0) {
                    lum[y * w + x] = (byte) UNKNOWN;
                } else {
                    // For example, a white texel at alpha 128 gives 0.502 * 1 + 0.498 * 0.010,
                    // about 0.507.
                    float l = (a / 255f) * relativeLuminance(argb) + (1f - a / 255f) * BEHIND;
                    // Stored as a square root, giving dark values more of the byte's range.
                    lum[y * w + x] = (byte) Math.round((float) Math.sqrt(Math.max(0f, l)) * 254);
                }
            }
        }
        // Replaces any surface already stored under this key.
        SURFACES.put(key, new Surface(w, h, lum));
    }

    /** Drop a remembered surface. */
    public static void forget(String key) {
        SURFACES.remove(key);
    }

    public static boolean painted(String key) {
        return key != null && SURFACES.containsKey(key);
    }

    // ---- the frame's draws, recorded as they are drawn ----------------------------------

    /** A new frame: the previous frame's rectangles are recycled and recording starts. */
    public static void beginFrame() {
        // Rects are recycled without being cleared. drawn() overwrites every field, including
        // surface, before reuse.
        POOL.addAll(FRAME);
        FRAME.clear();
        open = true;
    }

    /** Stops recording until the next frame begins. */
    public static void endFrame() {
        open = false;
    }

    /** Whether draws are being recorded. */
    public static boolean listening() {
        return open;
    }

    /**
     * Record one draw, with flipped coordinates normalised. Ignored when no frame is open or
     * {@link #MAX_RECTS} rectangles are already recorded.
     */
    public static void drawn(String key, float x0, float y0, float x1, float y1,
            float u0, float v0, float u1, float v1) {
        // Past MAX_RECTS, later draws are dropped. A late draw on top in a busy frame then goes
        // unseen by backgroundUnder.
        if (!open || FRAME.size() >= MAX_RECTS) {
            return;
        }
        // Takes from the end of the pool so no elements shift.
        Rect r = POOL.isEmpty() ? new Rect() : POOL.remove(POOL.size() - 1);
        // u is swapped with x so each texture edge stays paired with its screen edge, and a
        // mirrored sprite still maps correctly.
        if (x1 < x0) {
            float t = x0; x0 = x1; x1 = t; t = u0; u0 = u1; u1 = t;
        }
        if (y1 < y0) {
            float t = y0; y0 = y1; y1 = t; t = v0; v0 = v1; v1 = t;
        }
        r.x0 = x0;
        r.y0 = y0;
        r.x1 = x1;
        r.y1 = y1;
        r.u0 = u0;
        r.v0 = v0;
        r.u1 = u1;
        r.v1 = v1;
        // Looked up now, so remembering or forgetting the key later in the frame does not change
        // this draw.
        r.surface = key == null ? null : SURFACES.get(key);
        FRAME.add(r);
    }

    /**
     * The luminance under a rectangle, read from the topmost recorded draw that covers its
     * centre.
     *
     * <p>NaN when no frame is open, nothing recorded covers the centre, the covering draw is not
     * a remembered surface, or it has no area. Callers read NaN as "not measured".</p>
     */
    public static float backgroundUnder(float x0, float y0, float x1, float y1) {
        if (!open) {
            return Float.NaN;
        }
        // Only the centre picks the covering draw. The measured region is then the overlap with
        // that one draw.
        float cx = (x0 + x1) / 2f;
        float cy = (y0 + y1) / 2f;
        // Newest first, since later draws lie on top.
        for (int i = FRAME.size() - 1; i >= 0; i--) {
            Rect r = FRAME.get(i);
            // Half-open bounds: a centre exactly on the right or bottom edge does not count as
            // covered.
            if (cx < r.x0 || cx >= r.x1 || cy < r.y0 || cy >= r.y1) {
                continue;
            }
            // The nearest drawing wins. If it is not a surface we recorded, there is no
            // measurement.
            if (r.surface == null) {
                return Float.NaN;
            }
            // Map the overlap of the text rectangle and the draw into texture coordinates.
            float ax = Math.max(x0, r.x0);
            float bx = Math.min(x1, r.x1);
            float ay = Math.max(y0, r.y0);
            float by = Math.min(y1, r.y1);
            float w = r.x1 - r.x0;
            float h = r.y1 - r.y0;
            // A rectangle with no area has nothing under it to measure.
            if (w <= 0 || h <= 0) {
                return Float.NaN;
            }
            // Linear map. For example, a draw spanning 0..100 that shows u 0..0.5, overlapped from
            // 25 to 75, gives u 0.125 to 0.375.
            float u0 = r.u0 + (ax - r.x0) / w * (r.u1 - r.u0);
            float u1 = r.u0 + (bx - r.x0) / w * (r.u1 - r.u0);
            float v0 = r.v0 + (ay - r.y0) / h * (r.v1 - r.v0);
            float v1 = r.v0 + (by - r.y0) / h * (r.v1 - r.v0);
            return r.surface.mean(u0, v0, u1, v1);
        }
        return Float.NaN;
    }

    // ---- the rule -------------------------------------------------------------------------

    /**
     * The colour a piece of text should actually be.
     *
     * <p>The text is left alone when the background could not be measured, when it is neither
     * vanilla's 0x404040 label grey nor {@code anyDark} is set, when its luminance is above
     * {@link #DARK_TEXT}, or when it meets {@link #MIN_CONTRAST} over the background.</p>
     *
     * <p>Otherwise its RGB is replaced by the theme's label colour, or by white when the label
     * falls short too and white contrasts better. Alpha is kept.</p>
     */
    public static int decide(int colour, float background, int label, boolean anyDark) {
        if (Float.isNaN(background)) {
            return colour;
        }
        // Only RGB is compared, so 0x404040 at any alpha counts. Its luminance is about 0.051,
        // well under DARK_TEXT.
        boolean gameLabel = (colour & 0xFFFFFF) == 0x404040;
        if (!gameLabel && !anyDark) {
            return colour;
        }
        float text = relativeLuminance(colour);
        // Kept when light enough or already legible here.
        if (text > DARK_TEXT || contrast(text, background) >= MIN_CONTRAST) {
            return colour;
        }
        int best = label;
        // White wins only when the label fails the target and white does strictly better.
        // Otherwise the label is used even if it fails too.
        if (contrast(relativeLuminance(label), background) < MIN_CONTRAST
                && contrast(1f, background) > contrast(relativeLuminance(label), background)) {
            best = 0xFFFFFF;
        }
        return (colour & 0xFF000000) | (best & 0xFFFFFF);
    }

    /** {@link #backgroundUnder} then {@link #decide}. */
    public static int textColour(int colour, float x0, float y0, float x1, float y1, int label,
            boolean anyDark) {
        return decide(colour, backgroundUnder(x0, y0, x1, y1), label, anyDark);
    }

    // ---- colour arithmetic ----------------------------------------------------------------

    /** Relative luminance of an RGB colour, with the sRGB transfer function. */
    public static float relativeLuminance(int rgb) {
        // The weights sum to 1, so white gives 1.0 and black gives 0.0.
        return 0.2126f * channel((rgb >> 16) & 0xFF)
                + 0.7152f * channel((rgb >> 8) & 0xFF)
                + 0.0722f * channel(rgb & 0xFF);
    }

    private static float channel(int c) {
        float v = c / 255f;
        return v <= 0.03928f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f);
    }

    /** WCAG contrast ratio between two luminances. */
    public static float contrast(float a, float b) {
        // Symmetric in its arguments. It ranges from 1 for equal luminances to 21 for white on
        // black: (1 + 0.05) / (0 + 0.05).
        return (Math.max(a, b) + 0.05f) / (Math.min(a, b) + 0.05f);
    }

    private static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
