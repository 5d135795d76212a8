package dev.brilemex.immersivescreens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * The drawing toolkit for constructed art: bound sprite helpers, rectangular framing, hard-edged
 * glows, and the easing library every animation shares.
 *
 * <p>Almost everything here is composed from {@code fill} calls of flat colours; the only
 * gradient is the sweep in {@link #scanBand}.
 */
public final class Fx {

    private Fx() {
    }

    // --- Sprite ids ------------------------------------------------------------------------

    public static final Identifier PUMPKIN = ImmersiveScreens.id("pumpkin");
    public static final Identifier BAT_0 = ImmersiveScreens.id("bat_0");
    public static final Identifier BAT_1 = ImmersiveScreens.id("bat_1");
    public static final Identifier WEB = ImmersiveScreens.id("web");
    public static final Identifier SPIDER = ImmersiveScreens.id("spider");
    public static final Identifier MOON = ImmersiveScreens.id("moon");
    public static final Identifier SNOWFLAKE = ImmersiveScreens.id("snowflake");
    public static final Identifier SNOWFLAKE_SMALL = ImmersiveScreens.id("snowflake_small");
    public static final Identifier GIFT_BOX = ImmersiveScreens.id("gift_box");
    public static final Identifier GIFT_LID = ImmersiveScreens.id("gift_lid");
    public static final Identifier HOLLY = ImmersiveScreens.id("holly");
    public static final Identifier SNOWMAN = ImmersiveScreens.id("snowman");
    public static final Identifier FROST = ImmersiveScreens.id("frost");
    public static final Identifier STAR4 = ImmersiveScreens.id("star4");
    public static final Identifier UFO_0 = ImmersiveScreens.id("ufo_0");
    public static final Identifier UFO_1 = ImmersiveScreens.id("ufo_1");
    public static final Identifier ROCKET = ImmersiveScreens.id("rocket");
    public static final Identifier PLANET = ImmersiveScreens.id("planet");
    public static final Identifier CRITTER_0 = ImmersiveScreens.id("critter_0");
    public static final Identifier CRITTER_1 = ImmersiveScreens.id("critter_1");
    public static final Identifier JOYSTICK_0 = ImmersiveScreens.id("joystick_0");
    public static final Identifier JOYSTICK_1 = ImmersiveScreens.id("joystick_1");
    public static final Identifier HEART8 = ImmersiveScreens.id("heart8");
    public static final Identifier[] COIN = {
            ImmersiveScreens.id("coin_0"), ImmersiveScreens.id("coin_1"),
            ImmersiveScreens.id("coin_2"), ImmersiveScreens.id("coin_3")
    };

    // --- Colour ----------------------------------------------------------------------------

    /**
     * One colour at one opacity — the alpha is folded into the value itself.
     */
    public static int argb(int rgb, float alpha) {
        return Pixels.withAlpha(rgb, alpha);
    }

    // --- Hard-edged composition ------------------------------------------------------------

    /** A hollow rectangle, {@code t} px thick. */
    public static void frame(GuiGraphicsExtractor g, int x, int y, int w, int h, int t, int colour) {
        // Nothing is drawn unless both sides exceed 2t. The edges stop t short of each end, so the
        // t×t corners stay empty.
        if (w <= 2 * t || h <= 2 * t) {
            return;
        }
        g.fill(x + t, y, x + w - t, y + t, colour);
        g.fill(x + t, y + h - t, x + w - t, y + h, colour);
        g.fill(x, y + t, x + t, y + h - t, colour);
        g.fill(x + w - t, y + t, x + w, y + h - t, colour);
    }

    /** Concentric 1px outlines, each at a decreasing {@code argb} strength — the bloom, in banding. */
    public static void glow(GuiGraphicsExtractor g, int x, int y, int w, int h, int rgb, float strength) {
        // Ring strengths fall outward, one ring per pixel of distance from 1 to 4.
        float[] rings = {0.42f, 0.26f, 0.14f, 0.06f};
        for (int i = 0; i < rings.length; i++) {
            int d = i + 1;
            frame(g, x - d, y - d, w + 2 * d, h + 2 * d, 1, argb(rgb, rings[i] * strength));
        }
    }

    /** A short highlight dash travelling the perimeter, with a fading tail. {@code phase} 0..1. */
    public static void sheen(GuiGraphicsExtractor g, int x, int y, int w, int h, int t, int rgb, float phase, float strength) {
        int per = 2 * (w + h);
        int head = Math.round(phase * per);
        int len = 34;
        // 17 dots, 2px apart, fading from full strength to about 6% at the tail. floorMod keeps
        // positions behind the head within 0..per.
        for (int k = 0; k < len; k += 2) {
            int p = Math.floorMod(head - k, per);
            float a = strength * (1f - k / (float) len);
            int[] xy = perimeter(x, y, w, h, t, p);
            g.fill(xy[0], xy[1], xy[0] + 2, xy[1] + 2, argb(rgb, a));
        }
    }

    /**
     * Walks clockwise from the top-left: top, right, bottom, left. The -2 offsets keep each 2×2
     * dot inside the box.
     */
    private static int[] perimeter(int x, int y, int w, int h, int t, int p) {
        if (p < w) {
            return new int[]{x + p, y};
        }
        p -= w;
        if (p < h) {
            return new int[]{x + w - 2, y + p};
        }
        p -= h;
        if (p < w) {
            return new int[]{x + w - 2 - p, y + h - 2};
        }
        p -= w;
        return new int[]{x, y + h - 2 - Math.min(p, h - 2)};
    }

    /** Horizontal scan lines every 3px. */
    public static void scanlines(GuiGraphicsExtractor g, int x, int y, int w, int h, int colour) {
        for (int yy = y; yy < y + h; yy += 3) {
            g.fill(x, yy, x + w, yy + 1, colour);
        }
    }

    /**
     * A bright band sweeping down over everything drawn so far: a two-stop gradient from
     * transparent to {@code argb(rgb, alpha)} and back, scissored to the region.
     */
    public static void scanBand(GuiGraphicsExtractor g, int x, int y, int w, int h,
                                int rgb, float phase, float alpha) {
        // At least 12px tall. Phase 0 puts the band just above the region and phase 1 just below
        // it, so it sweeps fully in and out.
        int band = Math.max(12, h / 4);
        int top = y - band + Math.round(phase * (h + band));
        // Every enableScissor needs its disableScissor, or later drawing stays clipped.
        g.enableScissor(x, y, x + w, y + h);
        g.fillGradient(x, top, x + w, top + band / 2, argb(rgb, 0f), argb(rgb, alpha));
        g.fillGradient(x, top + band / 2, x + w, top + band, argb(rgb, alpha), argb(rgb, 0f));
        g.disableScissor();
    }

    /** Corner brackets (⌜ ⌝ ⌞ ⌟) framing the viewfinder target. */
    public static void brackets(GuiGraphicsExtractor g, int x, int y, int w, int h, int colour) {
        // Arms are 10px long and sit 4px outside the target box.
        int o = 4;
        int len = 10;
        int x0 = x - o;
        int y0 = y - o;
        int x1 = x + w + o;
        int y1 = y + h + o;
        g.fill(x0, y0, x0 + len, y0 + 1, colour);
        g.fill(x0, y0, x0 + 1, y0 + len, colour);
        g.fill(x1 - len, y0, x1, y0 + 1, colour);
        g.fill(x1 - 1, y0, x1, y0 + len, colour);
        g.fill(x0, y1 - 1, x0 + len, y1, colour);
        g.fill(x0, y1 - len, x0 + 1, y1, colour);
        g.fill(x1 - len, y1 - 1, x1, y1, colour);
        g.fill(x1 - 1, y1 - len, x1, y1, colour);
    }

    /**
     * Projector light pouring from the frame: a trapezoid narrowing down to a bright spot, drawn
     * as horizontal bands with shrinking widths and falling alpha.
     */
    public static void projector(GuiGraphicsExtractor g, int x, int y, int w, int rgb, float alpha) {
        int depth = 16;
        int left = x + Math.round(w * 0.22f);
        int right = x + w - Math.round(w * 0.22f);
        int cx = x + w / 2;
        for (int k = 0; k < depth; k++) {
            float t = k / (float) depth;
            // Each band narrows from a 22% inset toward a 6px opening at the centre, and its alpha
            // falls to 15%.
            int l = Math.round(left + (cx - 3 - left) * t);
            int r = Math.round(right + (cx + 3 - right) * t);
            g.fill(l, y + k, r, y + k + 1, argb(rgb, alpha * (1f - t * 0.85f)));
        }
        // The spot is three times brighter than the beam, capped at full opacity.
        g.fill(cx - 3, y + depth, cx + 3, y + depth + 2, argb(0x00E8FFFF, Math.min(1f, alpha * 3f)));
    }

    /** Blit an atlas sprite at an integer position and size. */
    public static void sprite(GuiGraphicsExtractor g, Identifier id, int x, int y, int w, int h, int colour) {
        g.blitSprite(RenderPipelines.GUI_TEXTURED, id, x, y, w, h, colour);
    }

    /** A line of text in the default font. */
    public static void text(GuiGraphicsExtractor g, String s, int x, int y, int colour, boolean shadow) {
        g.text(Minecraft.getInstance().font, s, x, y, colour, shadow);
    }

    public static int textWidth(String s) {
        return Minecraft.getInstance().font.width(s);
    }

    /** A pixel-stepped line from (x0,y0) to (x1,y1) — flat, no gradient, no blur. */
    public static void line(GuiGraphicsExtractor g, float x0, float y0, float x1, float y1, int colour) {
        // The step count follows the longer axis, so consecutive dots touch and leave no gaps.
        int n = Math.max(1, Math.round(Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0))));
        for (int k = 0; k <= n; k++) {
            int x = Math.round(x0 + (x1 - x0) * k / n);
            int y = Math.round(y0 + (y1 - y0) * k / n);
            g.fill(x, y, x + 1, y + 1, colour);
        }
    }

    // --- The one composite that needs to be roundish --------------------------------------

    /**
     * A soft ellipse built from 2px horizontal strips. Each strip is drawn once per shell it
     * falls inside, so the translucent layers stack up toward the centre.
     *
     * @param cx centre x
     * @param cy centre y
     * @param radius widest radius, px
     * @param squash height relative to width (0.55 = wider than tall)
     * @param rgb body colour
     * @param alpha overall strength; each layer is drawn at {@code alpha * 0.11}
     */
    public static void blob(GuiGraphicsExtractor g, int cx, int cy, int radius, float squash,
                            int rgb, float alpha) {
        // At least 2px tall, so a very flat squash still gives one strip.
        int ry = Math.max(2, Math.round(radius * squash));
        // Concentric shells, outer to inner, as fractions of the radius.
        float[] shells = {1.0f, 0.78f, 0.56f, 0.34f};
        for (int dy = -ry; dy < ry; dy += 2) {
            // v is measured at the strip's middle. inside = k² − v², so shell k is an ellipse at k
            // times the full size.
            float v = (dy + 1f) / ry;
            float row = 1f - v * v;
            if (row <= 0f) {
                continue;
            }
            for (float k : shells) {
                float inside = row - (1f - k * k);
                if (inside <= 0f) {
                    continue;
                }
                int half = Math.round(radius * (float) Math.sqrt(inside));
                // The central strips sit inside all four shells and get four 11% layers.
                g.fill(cx - half, cy + dy, cx + half, cy + dy + 2, argb(rgb, alpha * 0.11f));
            }
        }
    }

    // --- Constructed art -------------------------------------------------------------------

    /**
     * A sprite rotated in 90° steps about ({@code cx}, {@code cy}), then scaled.
     * {@code quarter} counts clockwise 90° turns.
     */
    public static void spriteTurned(GuiGraphicsExtractor g, Identifier id, int cx, int cy,
                                    int size, int quarter, float scale, int colour) {
        // The sprite's top-left corner sits on the pivot, so it turns about that corner.
        g.pose().pushMatrix();
        g.pose().translate(cx, cy);
        g.pose().rotate((float) (Math.PI / 2 * quarter));
        g.pose().scale(scale, scale);
        sprite(g, id, 0, 0, size, size, colour);
        g.pose().popMatrix();
    }

    /** A two-frame bat, alternating on a 100ms heartbeat. */
    public static void bat(GuiGraphicsExtractor g, float x, float y, float scale, long now, int seed) {
        // Flaps every 100ms. The seed offsets the frame so several bats beat out of step.
        boolean up = ((now / 100L) + seed) % 2L == 0L;
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        // The -8, -4 offset centres the 16×8 sprite on (x, y).
        sprite(g, up ? BAT_0 : BAT_1, -8, -4, 16, 8, 0xFFFFFFFF);
        g.pose().popMatrix();
    }

    /** A blocky glow: stacked translucent squares shrinking toward the centre. */
    public static void halo(GuiGraphicsExtractor g, int cx, int cy, int radius, int rgb, float alpha) {
        // Smaller squares get more alpha, so the middle builds up brightest.
        for (int r = radius; r > 0; r -= 2) {
            // The weight grows as r shrinks: the outer ring gets 1/(radius+1) of it, and the inner
            // rings get nearly all of it.
            float a = alpha * (1f - r / (float) (radius + 1)) * 0.35f;
            g.fill(cx - r, cy - r, cx + r, cy + r, argb(rgb, a));
        }
    }

    // --- Easing ----------------------------------------------------------------------------

    public static float easeOutCubic(float t) {
        t = Pixels.clamp01(t);
        float u = 1f - t;
        return 1f - u * u * u;
    }

    /**
     * Overshoots above 1 before landing exactly on 1 at t=1. It is 0 at t=0.
     */
    public static float easeOutBack(float t) {
        t = Pixels.clamp01(t);
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        float u = t - 1f;
        return 1f + c3 * u * u * u + c1 * u * u;
    }

    /** Smoothstep-interpolated keyframes; {@code times} must rise. */
    public static float keys(float t, float[] times, float[] values) {
        // times and values must have the same, non-zero length. Outside the key range, t holds the
        // end values.
        if (t <= times[0]) {
            return values[0];
        }
        for (int i = 0; i < times.length - 1; i++) {
            if (t <= times[i + 1]) {
                float k = (t - times[i]) / (times[i + 1] - times[i]);
                // Equal neighbouring times would divide by zero here, which is why times must
                // strictly rise.
                k = k * k * (3f - 2f * k); // smoothstep between keys
                return values[i] + (values[i + 1] - values[i]) * k;
            }
        }
        return values[values.length - 1];
    }

    /** Deterministic noise in [0,1] from an integer seed. */
    public static float hash(int n) {
        // Relies on Java's wrap-around int overflow. The mask keeps m non-negative, and float
        // rounding can make the result exactly 1.0.
        n = (n << 13) ^ n;
        int m = (n * (n * n * 15731 + 789221) + 1376312589) & 0x7fffffff;
        return m / (float) 0x7fffffff;
    }
}
