package dev.brilemex.immersivescreens;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/**
 * Deep space: nebula clouds and twinkling starfields behind the title, inside every panel and
 * across the menu, with comets, a passing UFO, a tractor beam and a planet with its moon.
 */
public final class SpaceArt extends ThemeArt {
    static final SpaceArt INSTANCE = new SpaceArt();

    private SpaceArt() {}

    // Star tints and nebula cloud colours.
    private static final int[] STAR_COLOURS = {0xFFFFFF, 0xDCD2FF, 0xA8E8FF, 0xFFD8F4, 0xFFF4C8};
    private static final int[] NEBULA = {0xC040E0, 0x4060F0, 0x30C0D0, 0xF050B0};

    /**
     * A seeded starfield of single pixels, short dashes and a few +-shaped stars that flare at
     * twinkle peaks. Deterministic per seed; unless {@code still}, the field drifts left at
     * {@code drift} px/sec. Stars that land inside an {@code avoid} slot are skipped.
     */
    static void stars(GuiGraphicsExtractor g, int x0, int y0, int w, int h,
            long now, int count, int seed, float alpha, float drift, List<int[]> avoid, boolean still) {
        float shift = still ? 0f : now / 1000f * drift;
        for (int i = 0; i < count; i++) {
            int n = seed + i * 17;
            // Each star drifts at its own speed, giving a little parallax.
            float fx = (Fx.hash(n + 1) * w - shift * (0.4f + 0.6f * Fx.hash(n + 6))) % w;
            if (fx < 0) fx += w;
            int x = x0 + Math.round(fx);
            int y = y0 + Math.round(Fx.hash(n + 2) * h);
            if (avoid != null && inSlot(avoid, x, y)) continue;
            float big = Fx.hash(n + 3);
            float tw = twinkle(now, n, still);
            // The outer modulo keeps the index in range even if the hash reaches 1.
            int rgb = STAR_COLOURS[(int) (Fx.hash(n + 4) * STAR_COLOURS.length) % STAR_COLOURS.length];
            float a = alpha * (0.3f + 0.7f * tw);
            if (big > 0.96f) {
                int c = Pixels.withAlpha(rgb, a);
                g.fill(x, y - 1, x + 1, y + 2, c);   // a +-shaped star
                g.fill(x - 1, y, x + 2, y + 1, c);
                if (tw > 0.75f) {                        // ...that flares wide at twinkle peaks
                    g.fill(x, y - 2, x + 1, y + 3, Pixels.withAlpha(rgb, a * 0.5f));
                    g.fill(x - 2, y, x + 3, y + 1, Pixels.withAlpha(rgb, a * 0.5f));
                }
            } else if (big > 0.8f) {
                g.fill(x, y, x + 2, y + 1, Pixels.withAlpha(rgb, a));
            } else {
                g.fill(x, y, x + 1, y + 1, Pixels.withAlpha(rgb, a * 0.8f));
            }
        }
    }

    /** Four drifting, breathing cloud blobs, clipped to the rect. */
    static void nebula(GuiGraphicsExtractor g, int x0, int y0, int w, int h,
            long now, float alpha, int seed, boolean still) {
        float sec = still ? 0f : now / 1000f;
        // Blobs can reach past the rect. The scissor must be disabled again after drawing.
        g.enableScissor(x0, y0, x0 + w, y0 + h);
        for (int i = 0; i < 4; i++) {
            int n = seed + i * 23;
            float cx = x0 + w * (0.15f + 0.7f * Fx.hash(n)) + (float) Math.sin(sec * 0.07f + i * 1.7f) * w * 0.08f;
            float cy = y0 + h * (0.15f + 0.7f * Fx.hash(n + 1)) + (float) Math.cos(sec * 0.05f + i) * h * 0.08f;
            int r = Math.round(Math.min(w, h) * (0.28f + 0.22f * Fx.hash(n + 2)));
            float breathe = 0.75f + 0.25f * (float) Math.sin(sec * 0.3f + i * 2);
            Fx.blob(g, Math.round(cx), Math.round(cy), r, 0.62f, NEBULA[i % NEBULA.length], alpha * breathe);
        }
        g.disableScissor();
    }

    /** A meteor: a fading pale tail, white close to the head, and a +-shaped star head. */
    static void meteor(GuiGraphicsExtractor g, float x, float y, float dx, float dy, float alpha) {
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // A zero velocity has no direction to draw along.
        if (len <= 0) return;
        float ux = dx / len, uy = dy / len;
        // The tail fades out away from the head; its last few pixels are white.
        int tail = 26;
        // Drawn from the tail end toward the head, so nearer pixels land on top. Alpha is 0 at k =
        // tail.
        for (int k = tail; k >= 0; k--) {
            float a = alpha * (1f - k / (float) tail);
            int px = Math.round(x - ux * k), py = Math.round(y - uy * k);
            g.fill(px, py, px + 1, py + 1, Pixels.withAlpha(k < 6 ? 0xFFFFFF : 0xC8B8FF, a));
        }
        int hx = Math.round(x), hy = Math.round(y);
        g.fill(hx - 1, hy, hx + 2, hy + 1, Pixels.withAlpha(0xFFFFFF, alpha));
        g.fill(hx, hy - 1, hx + 1, hy + 2, Pixels.withAlpha(0xFFFFFF, alpha));
    }

    // Comets cross the screen every few seconds.
    private static long nextComet = -1, cometStart = -1;
    private static float cometX, cometY, cometDx, cometDy;

    static void comets(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        if (still) return;
        // The first call schedules the first comet 1.2 s out. While a comet is active, a clock
        // more than a minute behind its start reschedules it, so a backwards jump in time cannot
        // stall comets for long.
        if (nextComet < 0 || now < cometStart - 60_000) nextComet = now + 1_200;
        if (cometStart < 0 && now >= nextComet) {
            int n = (int) (now / 7);
            cometStart = now;
            boolean right = Fx.hash(n) > 0.5f;
            // A comet moving right starts in the left 5–45% of the width, and one moving left
            // starts in the right 55–95%, so it crosses open screen.
            cometX = right ? w * (0.05f + 0.4f * Fx.hash(n + 1)) : w * (0.55f + 0.4f * Fx.hash(n + 1));
            cometY = h * (0.03f + 0.3f * Fx.hash(n + 2));
            cometDx = (right ? 1 : -1) * (220f + 120f * Fx.hash(n + 3));
            cometDy = 90f + 70f * Fx.hash(n + 4);
            // The next comet comes 2.6–6 s after this one starts, which is always longer than its
            // 900 ms life.
            nextComet = now + 2_600 + (long) (Fx.hash(n + 5) * 3_400);
        }
        if (cometStart >= 0) {
            float t = (now - cometStart) / 900f;
            if (t >= 1f) { cometStart = -1; return; }
            // It fades in over the first 15% (135 ms), stays full, and fades out over the last
            // 30%. For example, t = 0.85 gives a = 0.5.
            float a = t < 0.15f ? t / 0.15f : t > 0.7f ? (1f - t) / 0.3f : 1f;
            // The velocities are in px/sec, so the position uses seconds. At 300 px/sec the head
            // travels 270 px over the 900 ms life.
            float s = (now - cometStart) / 1000f;
            meteor(g, cometX + cometDx * s, cometY + cometDy * s, cometDx, cometDy, a);
        }
    }

    // Now and then a UFO crosses the sky, bobbing and rocking as it goes.
    private static long nextUfo = -1, ufoStart = -1;
    private static float ufoY;
    private static boolean ufoRight;

    static void ufo(GuiGraphicsExtractor g, int w, int h, long now) {
        if (nextUfo < 0 || now < ufoStart - 60_000) nextUfo = now + 4_000;
        if (ufoStart < 0 && now >= nextUfo) {
            int n = (int) (now / 11);
            ufoStart = now;
            ufoRight = Fx.hash(n) > 0.5f;
            ufoY = h * (0.08f + 0.3f * Fx.hash(n + 1));
            // Gaps between UFOs run 12–20 s, measured from each start.
            nextUfo = now + 12_000 + (long) (Fx.hash(n + 2) * 8_000);
        }
        if (ufoStart < 0) return;
        float t = (now - ufoStart) / 4_200f;
        if (t >= 1f) { ufoStart = -1; return; }
        // It starts 20 px off one edge and ends 20 px past the other, covering w + 40 px in 4.2 s.
        float x = ufoRight ? -20 + (w + 40) * t : w + 20 - (w + 40) * t;
        // The UFO makes three full bobs of ±4 px per crossing.
        float y = ufoY + (float) Math.sin(t * Math.PI * 6) * 4;   // bobbing
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().rotate((float) Math.toRadians(Math.sin(t * Math.PI * 6 + 1) * 6));
        // The sprite frame flips every 160 ms.
        Fx.sprite(g, now / 160 % 2 == 0 ? Fx.UFO_0 : Fx.UFO_1, -8, -4, 16, 8, 0xFFFFFFFF);
        g.pose().popMatrix();
    }

    @Override
    public void behind(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        // A nebula and a full starfield behind the panel.
        int w = g.guiWidth(), h = g.guiHeight();
        nebula(g, 0, 0, w, h, now, 0.45f, 0x4D, still);
        // The count scales with screen area and is capped at 260. A 480×270 screen gets 144.
        stars(g, 0, 0, w, h, now, Math.min(260, w * h / 900), 0x1F5, 0.9f, 3f, null, still);
        long age = p.age(now);
        // Warp streaks show only during the first 450 ms, and never for panels opened from a
        // block.
        if (still || p.fromBlock || age >= 450) return;
        float t = age / 450f;
        float cx = p.x + p.w / 2f, cy = p.y + p.h / 2f;
        // Warp streaks: radial speed lines that fly outward and fade as the screen warps in.
        for (int i = 0; i < 26; i++) {
            double ang = Fx.hash(i * 7 + p.seed) * Math.PI * 2;
            // The inner radius sweeps out from about 30 to 190 px while the streak shortens from
            // 48 to 18 px. Multiplying y by 0.7 flattens the burst into an ellipse.
            float r0 = 30 + 160 * t + Fx.hash(i * 7 + 1) * 40;
            float r1 = r0 + 18 + 30 * (1 - t);
            float ux = (float) Math.cos(ang), uy = (float) Math.sin(ang);
            Fx.line(g, cx + ux * r0, cy + uy * r0 * 0.7f, cx + ux * r1, cy + uy * r1 * 0.7f,
                    Pixels.withAlpha(i % 3 == 0 ? 0xA8E8FF : 0xDCD2FF, 0.8f * (1 - t)));
        }
    }

    @Override
    public void beam(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        // A tractor beam pulsing down from the panel to its anchor.
        int bottom = Math.round(p.ay), top = p.y + p.h;
        // No beam when the anchor is less than 6 px below the panel's bottom edge.
        if (bottom - top < 6) return;
        long age = p.age(now);
        float grow = still ? 1f : Fx.easeOutCubic(age / 450f);
        int height = Math.round((bottom - top) * grow);
        int cx = Math.round(p.x + p.w / 2f);
        for (int k = 0; k < height; k += 2) {
            // t is measured against the full gap, not the grown height, so band widths stay put as
            // the beam extends. The half-width runs from 6 px at the anchor to 38% of the panel
            // width.
            float t = k / (float) Math.max(1, bottom - top);
            int half = Math.round(6 + (p.w * 0.38f - 6) * t);
            float wave = still ? 0.5f : 0.5f + 0.5f * (float) Math.sin(k * 0.25f - now / 90.0);
            g.fill(cx - half, bottom - k - 2, cx + half, bottom - k,
                    Pixels.withAlpha(0x8A6AFF, (0.16f + 0.10f * wave) * (1 - 0.4f * t)));
        }
        if (still) return;
        for (int i = 0; i < 16; i++) {   // abducted pixels rising into the panel
            // Each pixel loops bottom to top at its own speed and phase, fading as it rises.
            float ph = ((now / 1000f * (0.6f + Fx.hash(i) * 0.6f) + Fx.hash(i + 40)) % 1f);
            int y = Math.round(bottom - (bottom - top) * ph * grow);
            float t = (bottom - y) / (float) Math.max(1, bottom - top);
            int half = Math.round(6 + (p.w * 0.38f - 6) * t);
            int x = cx + Math.round((Fx.hash(i + 80) - 0.5f) * 2 * half);
            g.fill(x, y, x + 1, y + 2, Pixels.withAlpha(0xEDE6FF, 0.9f * (1 - ph)));
        }
        // Two rings rippling outward at the foot of the beam.
        for (int r = 0; r < 2; r++) {
            // The two rings are offset by half of the 700 ms cycle.
            float ph = ((age + r * 350) % 700) / 700f;
            int rx = Math.round(6 + 26 * ph), ry = Math.max(1, Math.round(rx * 0.3f));
            ring(g, cx, bottom, rx, ry, Pixels.withAlpha(0xC8B8FF, 0.7f * (1 - ph)));
        }
    }

    private static void ring(GuiGraphicsExtractor g, int cx, int cy, int rx, int ry, int colour) {
        // There are at least 12 dots, and wider rings get 2 per pixel of rx. For example, rx = 32
        // gives 64.
        int n = Math.max(12, rx * 2);
        for (int k = 0; k < n; k++) {
            double a = k * Math.PI * 2 / n;
            int x = cx + (int) Math.round(Math.cos(a) * rx), y = cy + (int) Math.round(Math.sin(a) * ry);
            g.fill(x, y, x + 1, y + 1, colour);
        }
    }

    @Override
    public void enter(GuiGraphicsExtractor g, Panel p, float t) {
        // The panel pops in from small and narrow, overshooting slightly before settling.
        float cx = p.x + p.w / 2f, cy = p.y + p.h / 2f;
        // The scale keys go 0.1, overshoot to 1.05 at t = 0.45, dip to 0.985, then settle at 1.
        // The width factor reaches 1 by t = 0.3, so the panel starts narrow.
        float s = Fx.keys(t, new float[]{0, 0.45f, 0.75f, 1}, new float[]{0.1f, 1.05f, 0.985f, 1f});
        float sx = Fx.keys(t, new float[]{0, 0.3f, 1f}, new float[]{0.4f, 1f, 1f});
        g.pose().translate(cx, cy);
        // Translate, scale, then translate back, in this order, so the panel scales about its
        // centre rather than the origin.
        g.pose().scale(s * sx, s);
        g.pose().translate(-cx, -cy);
    }

    @Override
    public void under(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        int x = p.x, y = p.y, w = p.w, h = p.h;
        float pulse = still ? 1f : 0.75f + 0.25f * (float) Math.sin(now / 2800.0 * Math.PI * 2);
        Fx.glow(g, x, y, w, h, 0x8A5CFF, pulse);   // a slowly pulsing glow around the panel
        Fx.frame(g, x, y, w, h, 1, 0xFF8A7CFF);   // a thin themed rim
        nebula(g, x + 2, y + 2, w - 4, h - 4, now, 0.55f, p.seed & 0xFF, still);
        List<int[]> slots = slots(p);
        // The panel's own starfield, kept clear of its slots and scaled to its size.
        stars(g, x + 3, y + 3, w - 6, h - 6, now, Math.max(24, w * h / 520), p.seed & 0xFFF, 0.85f, 0f, slots, still);
    }

    @Override
    public void over(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        int x = p.x, y = p.y, w = p.w, h = p.h;
        if (Settings.decorations()) {
            planet(g, x - 8, y + h - 8, now, still);
            constellation(g, x + w - 2, y - 2, now, still);
        }
        int[] hs = hovered(p);
        if (hs != null) {   // a spinning, twinkling star beside the hovered slot
            float tw = still ? 1f : 0.6f + 0.4f * (float) Math.sin(now / 180.0);
            Fx.glow(g, hs[0] - 1, hs[1] - 1, 18, 18, 0xA890FF, 0.7f);
            g.pose().pushMatrix();
            g.pose().translate(hs[0] + 16, hs[1]);
            if (!still) g.pose().rotate(now / 600f);
            g.pose().scale(0.7f + 0.3f * tw, 0.7f + 0.3f * tw);
            Fx.sprite(g, Fx.STAR4, -3, -3, 7, 7, 0xFFFFFFFF);
            g.pose().popMatrix();
        }
    }

    /** A planet at the panel corner with a moon that passes behind it for half its orbit. */
    private static void planet(GuiGraphicsExtractor g, int cx, int cy, long now, boolean still) {
        double a = still ? 0.6 : now / 2600.0 * Math.PI * 2;
        int mx = cx + (int) Math.round(Math.cos(a) * 25), my = cy + (int) Math.round(Math.sin(a) * 8);
        // When sin(a) < 0 the moon is on the upper half of its ellipse. It is drawn before the
        // planet so the sprite covers it. Moving this fill after the sprite would put the moon in
        // front for its whole orbit.
        boolean behind = Math.sin(a) < 0;
        if (behind) g.fill(mx - 1, my - 1, mx + 1, my + 1, 0xFFB8B0D0);
        Fx.halo(g, cx, cy, 18, 0x8A5CFF, 0.5f);
        g.pose().pushMatrix();
        g.pose().translate(cx, cy);
        // Scaled up around its centre.
        g.pose().scale(1.6f, 1.6f);
        Fx.sprite(g, Fx.PLANET, -11, -8, 22, 16, 0xFFFFFFFF);
        g.pose().popMatrix();
        if (!behind) {
            g.fill(mx - 1, my - 1, mx + 1, my + 1, 0xFFE6E0F8);
            g.fill(mx - 1, my - 1, mx, my, 0xFFFFFFFF);   // lit corner
        }
    }

    /**
     * A small five-star constellation at the panel corner, its stars twinkling out of phase.
     */
    private static void constellation(GuiGraphicsExtractor g, int x, int y, long now, boolean still) {
        int[][] pts = {{-26, -6}, {-15, -12}, {-6, -5}, {4, -14}, {10, 2}};
        // Faint connecting lines.
        int line = 0x50C8B8FF;
        for (int i = 0; i < pts.length - 1; i++)
            Fx.line(g, x + pts[i][0], y + pts[i][1], x + pts[i + 1][0], y + pts[i + 1][1], line);
        for (int i = 0; i < pts.length; i++) {
            float tw = twinkle(now, 60 + i, still);
            int px = x + pts[i][0], py = y + pts[i][1];
            int c = Pixels.withAlpha(0xFFFFFF, 0.55f + 0.45f * tw);
            g.fill(px, py - 1, px + 1, py + 2, c);
            g.fill(px - 1, py, px + 2, py + 1, c);
            if (tw > 0.8f) Fx.halo(g, px, py, 4, 0xDCD2FF, 0.8f);
        }
    }

    @Override
    public void top(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        comets(g, w, h, now, still);
        if (!still && Settings.decorations()) ufo(g, w, h, now);
    }

    @Override
    public void opened(float ax, float ay, long now) {
        if (!Settings.decorations()) return;   // decorations off: no rocket, no sparks
        // The low 16 bits of the time vary the exhaust from one opening to the next.
        int seed = (int) (now & 0xFFFF);
        // A rocket streaks off the anchor, pitched along its flight, trailing exhaust and smoke.
        float vx = 40, vy = -260;   // a slight tilt off vertical
        Sparks.add().sprite(Fx.ROCKET, 8, 11, 0xFFFFFFFF).at(ax, ay).velocity(vx, vy).gravity(-120)
                .rotation((float) Math.toDegrees(Math.atan2(vx, -vy)))
                .scale(1.4f, 1.4f).life(0, 1_300, now).fades(false, true);
        for (int i = 0; i < 18; i++) {   // exhaust sparks laid along the flight path
            int n = seed + i * 13;
            float s = i * 0.045f;
            // Each exhaust spark sits where the rocket body is s seconds after launch: 60 s² is
            // half the -120 gravity, so the sparks trace the rocket's arc, and the +9 puts them
            // below its centre. At i = 17, s is 0.765.
            float px = ax + vx * s, py = ay + vy * s - 60 * s * s + 9;   // arcs like the body
            Sparks.add().square(i % 3 == 0 ? 3 : 2, i % 2 == 0 ? 0xFFFFC870 : 0xFFFF7AD8).at(px, py)
                    .velocity((Fx.hash(n) - 0.5f) * 40, 30 + Fx.hash(n + 1) * 30).life((long) (s * 1000), 380, now);
            // A longer-lived smoke puff, stretched tall.
            Sparks.add().square(3f, 0x90DCD2FF).at(px, py + 2).velocity((Fx.hash(n + 2) - 0.5f) * 20, 6)
                    .scale(1f, 2.4f).life((long) (s * 1000) + 40, 900, now);
        }
        for (int i = 0; i < 14; i++) {   // a lift-off burst at the pad
            double a = i * Math.PI * 2 / 14;
            Sparks.add().square(2f, i % 2 == 0 ? 0xFFEDE6FF : 0xFFA8E8FF).at(ax, ay)
                    .velocity((float) Math.cos(a) * 70, (float) Math.sin(a) * 30).life(0, 600, now);
        }
    }

    @Override
    public int sheen() {
        return 0xEDE6FF;
    }

    @Override
    public void menu(GuiGraphicsExtractor g, Screen s, int w, int h, long now, boolean still) {
        nebula(g, 0, 0, w, h, now, 0.45f, 0x5B, still);
        stars(g, 0, 0, w, h, now, Math.min(300, w * h / 800), 0x259, 0.95f, 2f, null, still);
        comets(g, w, h, now, still);
    }

    @Override
    public void title(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        // A denser field of brighter stars over a dark gradient.
        g.fillGradient(0, 0, w, h, 0xC006041A, 0xA01A1048);
        nebula(g, 0, 0, w, h, now, 0.7f, 0x21, still);
        stars(g, 0, 0, w, h, now, Math.min(420, w * h / 600), 0x2BD, 1.0f, 4f, null, still);
        // With decorations off, the title still gets comets but skips the planet and moon.
        if (!Settings.decorations()) { comets(g, w, h, now, still); return; }
        // A large planet in the corner with its moon.
        int px = w - 70, py = h - 70;
        Fx.halo(g, px, py, 40, 0x8A5CFF, 0.45f);
        g.pose().pushMatrix();
        g.pose().translate(px, py);
        g.pose().scale(3.0f, 3.0f);
        Fx.sprite(g, Fx.PLANET, -11, -8, 22, 16, 0xFFFFFFFF);
        g.pose().popMatrix();
        double a = still ? 2.2 : now / 7000.0 * Math.PI * 2;
        int mx = px + (int) Math.round(Math.cos(a) * 52), my = py + (int) Math.round(Math.sin(a) * 16);
        // Unlike the panel planet, the far half of this orbit is not drawn at all.
        if (Math.sin(a) > 0) {   // the moon shows only on the near half of its orbit
            Fx.halo(g, mx, my, 6, 0xE6E0F8, 0.6f);
            g.fill(mx - 2, my - 2, mx + 2, my + 2, 0xFFE6E0F8);
        }
        comets(g, w, h, now, still);
    }

    @Override
    public void titleTop(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        if (!still && Settings.decorations()) ufo(g, w, h, now);
    }

    @Override
    public float[] logoOffset(long now) {
        // The emblem drifts gently, as if adrift in space.
        return new float[]{0, (float) Math.sin(now / 4200.0 * Math.PI * 2) * 2};
    }

    @Override
    public void button(GuiGraphicsExtractor g, int x, int y, int w, int h, long age, long now, boolean still) {
        Fx.glow(g, x, y, w, h, 0x8A5CFF, 0.9f);
        // A bright point orbits the button on an ellipse just outside its edges.
        float rx = w / 2f + 5, ry = h / 2f + 4, cx = x + w / 2f, cy = y + h / 2f;
        // When still, the point rests at the upper right. Otherwise it makes one lap every 2.4 s,
        // starting from the top.
        double base = still ? -Math.PI / 4 : age / 2400.0 * Math.PI * 2 - Math.PI / 2;
        // Counting down draws the head last, on top of its trail.
        for (int k = 6; k >= 0; k--) {   // a fading trail, the head brightest
            double a = base - k * 0.035;
            int mx = Math.round(cx + (float) Math.cos(a) * rx), my = Math.round(cy + (float) Math.sin(a) * ry);
            if (k == 0) {
                Fx.halo(g, mx, my, 4, 0xEDE6FF, 0.8f);
                g.fill(mx - 1, my - 1, mx + 1, my + 1, 0xFFFFFFFF);
            } else if (!still) {
                g.fill(mx, my, mx + 1, my + 1, Pixels.withAlpha(0xC8B8FF, 0.6f * (1 - k / 7f)));
            }
        }
        // A star lands on it when it comes alive.
        if (age < 500 || still) {
            float t = still ? 1f : age / 500f;
            g.pose().pushMatrix();
            g.pose().translate(x + w - 2, y + 2);
            // The star pops in over the first 250 ms, then shrinks by up to 30% as t reaches 1.
            g.pose().scale(Fx.easeOutBack(Math.min(1f, t * 2f)) * (1 - 0.3f * t), Fx.easeOutBack(Math.min(1f, t * 2f)) * (1 - 0.3f * t));
            Fx.sprite(g, Fx.STAR4, -3, -3, 7, 7, 0xFFFFFFFF);
            g.pose().popMatrix();
        }
    }

    @Override
    // A few twinkling stars on either side of the hotbar.
    public void hotbar(GuiGraphicsExtractor g, int x, int y, long now, boolean still) {
        for (int i = 0; i < 4; i++) {
            // The left pair sits just left of x; the right pair starts 188 px to its right.
            int sx = i < 2 ? x - 6 - i * 7 : x + 188 + (i - 2) * 7;
            int sy = y + 5 + (i % 2) * 9;
            float tw = twinkle(now, 90 + i, still);
            int c = Pixels.withAlpha(0xEDE6FF, 0.4f + 0.6f * tw);
            g.fill(sx, sy - 1, sx + 1, sy + 2, c);
            g.fill(sx - 1, sy, sx + 2, sy + 1, c);
        }
    }

    @Override
    public void loadingFill(GuiGraphicsExtractor g, Theme t, int x0, int y0, int fillTo, int y1, float a, long now, boolean still) {
        super.loadingFill(g, t, x0, y0, fillTo, y1, a, now, still);
        // The comet head at the front of the bar
        if (fillTo - x0 > 4) {
            int cy = (y0 + y1) / 2;
            g.fill(fillTo - 2, y0, fillTo, y1, Pixels.withAlpha(0xFFFFFF, a));
            g.fill(fillTo - 1, cy - 3, fillTo, cy + 3, Pixels.withAlpha(0xFFFFFF, 0.6f * a));
        }
    }
}
