package dev.brilemex.immersivescreens;

/**
 * The pure-Java colour maths behind re-dyeing a rendered screen.
 */
public final class Pixels {

    private Pixels() {}

    /**
     * A vertical gradient run: a list of {@code (level, top-colour, bottom-colour)}
     * stops that recolours a pixel by its brightness level and by how far along
     * it sits between the top and bottom colours.
     */
    public static final class Ramp {
        private final float[] level;
        private final int[] top;
        private final int[] bottom;

        /**
         * The arrays are built only in of and never handed out, so a ramp is fixed once built.
         */
        private Ramp(float[] level, int[] top, int[] bottom) {
            this.level = level;
            this.top = top;
            this.bottom = bottom;
        }

        /** {@code stops} is a flat sequence: level, top-ARGB, bottom-ARGB, repeated. */
        public static Ramp of(Object... stops) {
            // A count not divisible by three would leave a stop missing its top or bottom colour.
            if (stops.length < 6 || stops.length % 3 != 0) {
                throw new IllegalArgumentException("a ramp needs at least two stops of level, top, bottom");
            }
            int n = stops.length / 3;
            float[] level = new float[n];
            int[] top = new int[n];
            int[] bottom = new int[n];
            for (int i = 0; i < n; i++) {
                level[i] = ((Number) stops[i * 3]).floatValue();
                top[i] = ((Number) stops[i * 3 + 1]).intValue();
                bottom[i] = ((Number) stops[i * 3 + 2]).intValue();
                // Equal neighbouring levels are allowed; only a fall is rejected.
                if (i > 0 && level[i] < level[i - 1]) {
                    throw new IllegalArgumentException("ramp levels must rise");
                }
            }
            return new Ramp(level, top, bottom);
        }

        /** A ramp whose colours don't vary along its height: pairs of level, ARGB. */
        public static Ramp flat(Object... pairs) {
            // A trailing odd element is dropped, and fewer than two pairs makes of throw.
            Object[] stops = new Object[(pairs.length / 2) * 3];
            for (int i = 0; i < pairs.length / 2; i++) {
                stops[i * 3] = pairs[i * 2];
                stops[i * 3 + 1] = pairs[i * 2 + 1];
                stops[i * 3 + 2] = pairs[i * 2 + 1];
            }
            return of(stops);
        }

        /**
         * The colour for a source level and a normalised height.
         *
         * @param lv     the source brightness level
         * @param height 0 for the top colours, 1 for the bottom colours
         */
        public int at(float lv, float height) {
            // Only height is clamped; a level outside the stops takes the nearest end stop.
            height = clamp01(height);
            final int last = level.length - 1;
            if (lv <= level[0]) {
                return mix(top[0], bottom[0], height);
            }
            // Each pass starts with lv above level[i], so equal levels are stepped over; a NaN
            // level gets the last stop.
            for (int i = 0; i < last; i++) {
                if (lv <= level[i + 1]) {
                    // Levels 0.2 and 0.6 with lv 0.3 give t = 0.25.
                    float span = level[i + 1] - level[i];
                    float t = span == 0f ? 0f : (lv - level[i]) / span;
                    int a = mix(top[i], bottom[i], height);
                    int b = mix(top[i + 1], bottom[i + 1], height);
                    return mix(a, b, t);
                }
            }
            return mix(top[last], bottom[last], height);
        }
    }

    public static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    /** Linear blend of two ARGB colours. */
    public static int mix(int a, int b, float t) {
        if (t <= 0f) return a;
        if (t >= 1f) return b;
        // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
        int aa = (a >>> 24), ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int ba = (b >>> 24), br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        int oa = Math.round(aa + (ba - aa) * t);
        int or = Math.round(ar + (br - ar) * t);
        int og = Math.round(ag + (bg - ag) * t);
        int ob = Math.round(ab + (bb - ab) * t);
        return (oa << 24) | (or << 16) | (og << 8) | ob;
    }

    /** Perceptual luma of an ARGB colour in [0,1] (alpha ignored). */
    public static float luma(int argb) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        // The weights sum to 1, so white gives 1 and black 0.
        return (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
    }

    /** Saturation of an ARGB colour in [0,1]: 0 = grey, 1 = fully coloured (alpha ignored). */
    public static float saturation(int argb) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        int hi = Math.max(r, Math.max(g, b));
        int lo = Math.min(r, Math.min(g, b));
        // Black would divide by zero. Example: RGB 255,128,128 gives 127/255, about 0.5.
        return hi == 0 ? 0f : (hi - lo) / (float) hi;
    }

    /**
     * Saturation above which {@link #recolour} leaves a pixel as it is when only
     * greys are to be re-dyed.
     */
    public static final float COLOUR_THRESHOLD = 0.22f;

    /**
     * Recolours a pixel through the ramp. With {@code greyOnly} only pixels at or
     * below {@link #COLOUR_THRESHOLD} saturation are re-dyed; otherwise every
     * visible pixel is.
     */
    public static int recolour(int argb, Ramp ramp, float along, boolean greyOnly) {
        // 2.0 is above any possible saturation, so nothing is skipped
        return recolour(argb, ramp, along, greyOnly ? COLOUR_THRESHOLD : 2.0f);
    }

    /**
     * Recolours a pixel through the ramp by its luma, or leaves it untouched if it
     * is fully transparent or its saturation is above {@code colourThreshold}.
     * The result's alpha is the pixel's alpha scaled by the ramp colour's alpha.
     */
    public static int recolour(int argb, Ramp ramp, float along, float colourThreshold) {
        int a = argb >>> 24;
        // A transparent pixel comes back with its RGB untouched too.
        if (a == 0) return argb;
        // Any exact grey has saturation 0 and always passes this check.
        if (saturation(argb) > colourThreshold) return argb;
        int c = ramp.at(luma(argb), along);
        // Pixel alpha 200 with ramp alpha 128 gives round(100.4) = 100.
        int alpha = Math.round(a * ((c >>> 24) / 255f));
        return (alpha << 24) | (c & 0xFFFFFF);
    }

    /**
     * Replaces a pixel's colour with a flat one, its alpha scaled by the
     * colour's alpha; fully transparent pixels are left alone.
     */
    public static int tint(int argb, int colour) {
        int a = argb >>> 24;
        if (a == 0) return argb;
        int alpha = Math.round(a * ((colour >>> 24) / 255f));
        return (alpha << 24) | (colour & 0xFFFFFF);
    }

    /**
     * Replaces the RGB of an ARGB colour while keeping its alpha.
     */
    public static int keepAlpha(int original, int rgb) {
        return (original & 0xFF000000) | (rgb & 0xFFFFFF);
    }

    /**
     * Gives an RGB colour the alpha {@code alpha}, clamped to [0,1].
     */
    public static int withAlpha(int rgb, float alpha) {
        int a = Math.round(clamp01(alpha) * 255f);
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
