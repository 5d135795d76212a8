/*
 * Turns one screen region into a single shared, static set of fragments that animate away. start
 * builds the fragments from a region, a theme and a time. draw renders them from the time elapsed
 * since each fragment's own launch. running reports whether the effect is live, and clear drops
 * it. start must come before draw, and a new start replaces any effect in progress. Each
 * fragment's position is computed fresh from time, so the list itself is the only state kept
 * between frames.
 */
package dev.brilemex.immersivescreens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Breaks a screen region into a grid of coloured cells and gives each one a launch velocity,
 * spin and timing. Five flavours, one per theme.
 */
public final class Dissolve {

    /**
     * The mode picks the cell size, how fragments are set up and which draw path they take; modeOf
     * maps each theme to one.
     */
    private static final int CRUMBLE = 0;
    private static final int RISE = 1;
    private static final int SNOW = 2;
    private static final int VORTEX = 3;
    private static final int PIXEL = 4;

    /**
     * x and y are the resting top-left corner. vx and vy are px per second, except in RISE, where
     * they are total displacements scaled by easing. spin is degrees per second in CRUMBLE, sway
     * cycles per second in SNOW and winding rate in VORTEX. delay and duration are ms measured
     * from start.
     */
    private static final class Frag {
        float x;
        float y;
        float size;
        int colour;
        float vx;
        float vy;
        float spin;
        long delay;
        long duration;
    }

    private static final List<Frag> FRAGS = new ArrayList<>();
    private static long start;
    private static int mode;
    /**
     * end is the absolute time at which the whole effect is over; draw and running both test
     * against it.
     */
    private static long end;
    /**
     * cx and cy hold the region centre, which the VORTEX spiral and its closing flash are built
     * around.
     */
    private static float cx;
    private static float cy;

    private Dissolve() {
    }

    private static int modeOf(Theme theme) {
        return switch (theme) {
            case HALLOWEEN -> CRUMBLE;
            case HOLOGRAM -> RISE;
            case WINTER -> SNOW;
            case SPACE -> VORTEX;
            case ARCADE -> PIXEL;
        };
    }

    /** Scatter the region into flying fragments; regions under 10px in either direction are skipped. */
    public static void start(int x, int y, int w, int h, Theme theme, long now) {
        // The list is cleared before the size check, so a too-small region also cancels any
        // previous effect.
        FRAGS.clear();
        if (w < 10 || h < 10) {
            return;
        }
        start = now;
        mode = modeOf(theme);
        cx = x + w / 2f;
        cy = y + h / 2f;
        int[] colours = theme.shards();
        int cell = switch (mode) {
            case RISE -> 6;
            case SNOW -> 5;
            case VORTEX -> 6;
            default -> 8;
        };
        // Ceiling division: w=100 with cell=8 gives 13 columns, and the last column overhangs by
        // 4px.
        int cols = (w + cell - 1) / cell;
        int rows = (h + cell - 1) / cell;

        // Each cell gets its own n, and hash(n+k) with a different k per property gives separate
        // pseudo-random values. The same now always produces the same layout.
        int seed = (int) (now & 0xFFFF);
        long last = 0;
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < cols; i++) {
                int n = seed + j * 977 + i * 131;
                // hash is in [0,1], so about 25% of cells (45% for SNOW) are dropped.
                if (Fx.hash(n) < (mode == SNOW ? 0.45f : 0.25f)) {
                    continue; // leave background showing through
                }
                Frag f = new Frag();
                f.x = x + i * cell;
                f.y = y + j * cell;
                f.size = cell;
                // The % wraps the index back to 0 in the edge case where hash returns exactly 1.
                f.colour = colours[(int) (Fx.hash(n + 7) * colours.length) % colours.length];
                if (Fx.hash(n + 17) < (mode == SNOW ? 0.25f : 0.55f)) {
                    f.colour = theme.panelColour();
                }
                switch (mode) {
                    case CRUMBLE -> {
                        // dx runs from -0.5 to 0.5 across the columns. With cols=4 and i=0, dx is
                        // -0.375, so vx is about -60 ± 30 and the left edge flies left.
                        float dx = ((i + 0.5f) / cols - 0.5f);
                        f.vx = dx * 160 + (Fx.hash(n + 3) - 0.5f) * 60;
                        f.vy = -(20 + Fx.hash(n + 5) * 60); // small upward pop, then gravity
                        f.spin = (Fx.hash(n + 13) - 0.5f) * 540;
                        f.delay = (long) (Fx.hash(n + 9) * 80);
                        f.duration = 700 + (long) (Fx.hash(n + 11) * 500);
                    }
                    case RISE -> {
                        f.vx = (Fx.hash(n + 3) - 0.5f) * 30;
                        f.vy = -(30 + Fx.hash(n + 5) * 90);
                        // staggered from the bottom — the hologram tears upward
                        f.delay = (rows - j) * 8L + (long) (Fx.hash(n + 9) * 60);
                        f.duration = 600 + (long) (Fx.hash(n + 11) * 600);
                    }
                    case SNOW -> {
                        // In draw, size 3 becomes a plus-shaped flake and size 2 a 2x2 dot.
                        f.size = Fx.hash(n + 19) > 0.7f ? 3 : 2;
                        f.vx = (Fx.hash(n + 3) - 0.5f) * 20;
                        f.vy = 14 + Fx.hash(n + 5) * 26;
                        f.spin = 0.6f + Fx.hash(n + 13) * 1.2f; // sway frequency
                        f.delay = (long) (Fx.hash(n + 9) * 260) + j * 6L;
                        f.duration = 1100 + (long) (Fx.hash(n + 11) * 700);
                    }
                    // vx and vy stay zero here; draw derives the VORTEX motion from cx and cy
                    // instead.
                    case VORTEX -> {
                        f.delay = (long) (Fx.hash(n + 9) * 120);
                        f.duration = 650 + (long) (Fx.hash(n + 11) * 350);
                        f.spin = 2.2f + Fx.hash(n + 13) * 1.6f;
                    }
                    default -> { // PIXEL — bursts outward from the centre
                        float dx = ((i + 0.5f) / cols - 0.5f);
                        float dy = ((j + 0.5f) / rows - 0.5f);
                        f.vx = dx * 260 + (Fx.hash(n + 3) - 0.5f) * 80;
                        f.vy = dy * 200 - 60 - Fx.hash(n + 5) * 60;
                        f.delay = (long) (Fx.hash(n + 9) * 60);
                        f.duration = 650 + (long) (Fx.hash(n + 11) * 350);
                    }
                }
                // last ends up as the latest finish time of any fragment, and that sets end.
                last = Math.max(last, f.delay + f.duration);
                FRAGS.add(f);
            }
        }
        // If every cell was skipped, FRAGS is empty and running returns false straight away.
        end = now + last + (mode == VORTEX ? 250 : 0); // vortex follows the drain flash
    }

    public static boolean running(long now) {
        return !FRAGS.isEmpty() && now < end;
    }

    public static void draw(GuiGraphicsExtractor g, long now) {
        if (FRAGS.isEmpty()) {
            return;
        }
        if (now >= end) {
            FRAGS.clear();
            return;
        }
        long clock = now;
        if (mode == PIXEL) {
            // Only PIXEL passes its elapsed time through ArcadeArt.stepped. end and the flash
            // still use the real now.
            clock = start + ArcadeArt.stepped(now - start, 15);
        }
        // Gravity is in px per second squared and is applied as gravity*s*s. The SNOW branch uses
        // its own 8 in its formula.
        final float gravity = switch (mode) {
            case CRUMBLE -> 310f;
            case PIXEL -> 260f;
            case SNOW -> 8f;
            default -> 0f;
        };

        for (Frag f : FRAGS) {
            // Example: delay 40 and duration 800, drawn 440ms after start, give s=0.4 and t=0.5.
            float s = (clock - start - f.delay) / 1000f; // seconds since this one launched
            float t = (float) (clock - start - f.delay) / f.duration;
            if (t < 0) {
                // Not launched yet — a plain solid cell.
                int sz = mode == SNOW ? 5 : Math.round(f.size);
                g.fill(Math.round(f.x), Math.round(f.y), Math.round(f.x + sz), Math.round(f.y + sz),
                        Pixels.withAlpha(f.colour, mode == RISE ? 0.85f : 0.95f));
                continue;
            }
            // Finished fragments draw nothing but stay in the list until end.
            if (t >= 1) {
                continue;
            }
            switch (mode) {
                case RISE -> {
                    float e = Fx.easeOutCubic(t);
                    // Size shrinks toward 20% of the original: size 6 at t=0.5 gives round(3.6)=4.
                    int sz = Math.max(1, Math.round(f.size * (1f - 0.8f * t)));
                    square(g, f.x + f.vx * e, f.y + f.vy * e * 1.2f, sz,
                            Pixels.withAlpha(f.colour, 0.85f * (1f - t)));
                }
                case SNOW -> {
                    // The sway is ±5px. Its phase is offset by x so that neighbouring flakes don't
                    // move in step.
                    float px = f.x + f.vx * s + (float) Math.sin(s * f.spin * Math.PI * 2 + f.x) * 5;
                    float py = f.y + f.vy * s + 8 * s * s;
                    // Flakes fade over the last 30% of their life and reach full white by t=0.4.
                    float a = t < 0.7f ? 0.95f : 0.95f * (1f - (t - 0.7f) / 0.3f);
                    int c = Pixels.withAlpha(Pixels.mix(f.colour, 0xFFFFFFFF, Math.min(1f, t * 2.5f)), a);
                    int x0 = Math.round(px);
                    int y0 = Math.round(py);
                    if (f.size >= 3) {
                        g.fill(x0, y0 - 1, x0 + 1, y0 + 2, c);
                        g.fill(x0 - 1, y0, x0 + 2, y0 + 1, c);
                    } else {
                        g.fill(x0, y0, x0 + 2, y0 + 2, c);
                    }
                }
                case VORTEX -> {
                    // Spiral inward toward the region centre:
                    // radius collapses, angle winds, size shrinks.
                    float dx = f.x + f.size / 2 - cx;
                    float dy = f.y + f.size / 2 - cy;
                    float r0 = (float) Math.sqrt(dx * dx + dy * dy);
                    float a0 = (float) Math.atan2(dy, dx);
                    float e = t * t; // accelerate into the core
                    float r = r0 * (1f - e);
                    float a = a0 + f.spin * e * 3f;
                    float px = cx + (float) Math.cos(a) * r;
                    float py = cy + (float) Math.sin(a) * r * 0.85f;
                    int sz = Math.max(1, Math.round(f.size * (1f - 0.75f * t)));
                    square(g, px - sz / 2f, py - sz / 2f, sz,
                            Pixels.withAlpha(f.colour, 0.95f * (1f - 0.5f * t)));
                }
                case PIXEL -> {
                    float px = f.x + f.vx * s;
                    float py = f.y + f.vy * s + gravity * s * s;
                    // Snapping to even pixels keeps the chunky grid look.
                    int x0 = Math.round(px / 2f) * 2;
                    int y0 = Math.round(py / 2f) * 2;
                    int sz = t < 0.5f ? 8 : t < 0.8f ? 6 : 4;
                    // (int)(t*12) is only odd (equal to 1) below t=0.25 for t between 1/12 and
                    // 2/12, so each fragment flashes white once.
                    int colour = t < 0.25f && ((int) (t * 12) % 2 == 1) ? 0xFFFFFFFF : f.colour;
                    g.fill(x0, y0, x0 + sz, y0 + sz, colour);
                }
                default -> { // CRUMBLE
                    float px = f.x + f.vx * s;
                    float py = f.y + f.vy * s + gravity * s * s;
                    float size = f.size * (1f - 0.4f * t);
                    float alpha = t < 0.6f ? 0.95f : 0.95f * (1f - (t - 0.6f) / 0.4f);
                    int colour = Pixels.withAlpha(f.colour, alpha);
                    // The push and pop keep the rotation about the fragment centre from leaking
                    // into later draws.
                    g.pose().pushMatrix();
                    g.pose().translate(px + size / 2f, py + size / 2f);
                    g.pose().rotate((float) Math.toRadians(f.spin * s));
                    int hs = Math.max(1, Math.round(size / 2f));
                    g.fill(-hs, -hs, hs, hs, colour);
                    g.pose().popMatrix();
                }
            }
        }

        // Vortex finishes with a flash at the core as they fall into it.
        if (mode == VORTEX) {
            // The flash covers the last 300ms: k goes from 0 to 1, the radius grows from 6 to 26
            // and alpha falls from 1.6 to 0.
            long flashAt = end - 300L;
            if (now >= flashAt) {
                float k = (now - flashAt) / 300f;
                Fx.halo(g, Math.round(cx), Math.round(cy), 6 + Math.round(20 * k),
                        0x00EDE6FF, 1.6f * (1f - k));
            }
        }
    }

    /**
     * Rounds the float position to whole pixels before filling the square.
     */
    private static void square(GuiGraphicsExtractor g, float x, float y, int sz, int colour) {
        int x0 = Math.round(x);
        int y0 = Math.round(y);
        g.fill(x0, y0, x0 + sz, y0 + sz, colour);
    }

    public static void clear() {
        FRAGS.clear();
    }
}
