/*
 * Draws the arcade look for panels, menus, the title screen, buttons, the hotbar and the loading
 * bar, through one shared instance. Motion is quantised with stepped, so most effects jump between
 * frames instead of sliding, and still freezes them in their resting frame. A static score is
 * shared by every caller: opening a block adds 100, entering a button adds 50 and a change of
 * hovered slot adds 10. The 1UP plate shows that score, and the title's HI-SCORE plate shows the
 * highest value reached. lastSlotKey carries the hovered slot from one frame to the next, so
 * points come only when the slot changes.
 */
package dev.brilemex.immersivescreens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;

/** Arcade theme: pixel frames, starfield parallax, CRT scanlines, score and blinking insert-coin plates,
 *  pixel critters walking below the panel, a joystick beside it. */
public final class ArcadeArt extends ThemeArt {
    static final ArcadeArt INSTANCE = new ArcadeArt();

    /**
     * Plain RGB with no alpha byte; callers OR in 0xFF000000 before drawing.
     */
    static final int MAGENTA = 0xFF2E88, CYAN = 0x00E5FF, YELLOW = 0xFFE14D, GREEN = 0x2EFF4D;
    /**
     * Opaque ARGB versions of the four accents plus white, picked by hash or index.
     */
    private static final int[] PIXEL_COLOURS = { 0xFFFF2E88, 0xFF00E5FF, 0xFFFFE14D, 0xFF2EFF4D, 0xFFFFFFFF };
    private static final int PLATE = 0xF0080818;

    private ArcadeArt() {}

    /** Arcade beat-steps: ticks advance at discrete times, never by smooth interpolation. */
    static long stepped(long now, int fps) {
        // Rounds now down to the start of its frame. For fps 12, step is 83, so now 1000 becomes
        // 996. fps must be between 1 and 1000, or step is zero and floorMod throws.
        long step = 1000L / fps;
        return now - Math.floorMod(now, step);
    }

    /**
     * Static fields, so every panel and menu reads and raises the same counters.
     */
    private static int score = 0, hiScore = 12340;
    private static Object lastSlotKey = null;

    static void addScore(int points) {
        // The cap of 999990 keeps the score within six digits.
        score = Math.min(999990, score + points);
        hiScore = Math.max(hiScore, score);
    }

    /**
     * Left-pads with zeros to n characters, so digits(42, 6) gives "000042". Longer values are
     * returned whole and are not cut.
     */
    static String digits(int value, int n) {
        String s = Integer.toString(value);
        StringBuilder b = new StringBuilder();
        for (int i = s.length(); i < n; i++) b.append('0');
        return b.append(s).toString();
    }

    static void plate(GuiGraphicsExtractor g, String s, int cx, int y, int textColour, int edge) {
        int w = Fx.textWidth(s);
        // Centres the text on cx. The frame sits one pixel outside the background fill, and edge
        // is made opaque.
        int x = cx - w / 2;
        g.fill(x - 4, y - 3, x + w + 3, y + 10, PLATE);
        pixelFrame(g, x - 5, y - 4, w + 9, 15, 1, 0xFF000000 | edge);
        Fx.text(g, s, x, y, textColour, false);
    }

    static void pixelFrame(GuiGraphicsExtractor g, int x, int y, int w, int h, int t, int colour) {
        int n = 2 * t;
        // Edges stop n = 2t short of each corner, and the diagonal squares fill the notch, so
        // corners come out stepped. With t = 1 the corner pixel sits at (x+1, y+1). Nothing is
        // drawn if either side is 4t or less.
        if (w <= 2 * n || h <= 2 * n) return;
        g.fill(x + n, y, x + w - n, y + t, colour);
        g.fill(x + n, y + h - t, x + w - n, y + h, colour);
        g.fill(x, y + n, x + t, y + h - n, colour);
        g.fill(x + w - t, y + n, x + w, y + h - n, colour);
        g.fill(x + t, y + t, x + n, y + n, colour);
        g.fill(x + w - n, y + t, x + w - t, y + n, colour);
        g.fill(x + t, y + h - n, x + n, y + h - t, colour);
        g.fill(x + w - n, y + h - n, x + w - t, y + h - t, colour);
    }

    static void starfield(GuiGraphicsExtractor g, int x0, int y0, int w, int h, long now, int count, int seed, float alpha, boolean still) {
        float sec = still ? 0f : stepped(now, 12) / 1000f;
        for (int i = 0; i < count; i++) {
            int n = seed + i * 19;
            float layer = Fx.hash(n + 3);
            // Three parallax layers chosen by hash: above 0.80 moves at 46 px/s, above 0.45 at 24,
            // else 10. The top layer also gets 2px stars.
            float speed = layer > 0.80f ? 46f : layer > 0.45f ? 24f : 10f;
            // Stars fall downward and wrap modulo h.
            float yy = ((Fx.hash(n + 2) * h + sec * speed) % h);
            // Masking with ~1 snaps positions to an even-pixel grid for the chunky look.
            int x = x0 + (Math.round(Fx.hash(n + 1) * w) & ~1);
            int y = y0 + (Math.round(yy) & ~1);
            int size = layer > 0.80f ? 2 : 1;
            // The second modulo keeps the index in range even if the hash returns exactly 1.
            int c = PIXEL_COLOURS[(int) (Fx.hash(n + 4) * PIXEL_COLOURS.length) % PIXEL_COLOURS.length];
            // Stars with layer above 0.90 vanish for one 250 ms slot in every four. The slot is
            // offset by i, so they do not all blink at once.
            boolean blink = !still && layer > 0.90f && (now / 250 + i) % 4 == 0;
            if (!blink) g.fill(x, y, x + size, y + size, Pixels.withAlpha(c, alpha * (0.45f + 0.55f * layer)));
        }
    }

    static void scan(GuiGraphicsExtractor g, int x, int y, int w, int h, int colour) {
        // One dark line on every second row.
        for (int yy = y; yy < y + h; yy += 2) g.fill(x, yy, x + w, yy + 1, colour);
    }

    static void arrow(GuiGraphicsExtractor g, int x, int y, int dir, int colour) {
        for (int c = 0; c < 3; c++) {
            // Columns are 5, 3 and 1 pixels tall. A positive dir puts the tall column on the left,
            // so the triangle points right.
            int col = dir > 0 ? x + c : x + 2 - c;
            g.fill(col, y + c, col + 1, y + 5 - c, colour);
        }
    }

    static void blip(float x, float y, long now, int seed) {
        for (int i = 0; i < 8; i++) {
            // Eight sparks at 45-degree steps, each at 70 px/s, with colours rotated by seed.
            double a = i * Math.PI / 4.0;
            Sparks.add().square(2f, PIXEL_COLOURS[(i + seed) % PIXEL_COLOURS.length]).at(x, y)
                    .velocity((float) Math.cos(a) * 70f, (float) Math.sin(a) * 70f)
                    .steps(15).life(0, 380, now).fades(false, true);
        }
    }

    @Override
    public void behind(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        int w = g.guiWidth(), h = g.guiHeight();
        // About one star per 1100 px², capped at 200. The fixed seed gives the same layout every
        // frame.
        starfield(g, 0, 0, w, h, now, Math.min(200, (w * h) / 1100), 801, 0.90f, still);
        scan(g, 0, 0, w, h, 0x16000000); // faint CRT scanlines over the whole screen
    }

    @Override
    public void beam(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        // The beam runs from the anchor's y up to the panel's bottom edge, and is skipped when the
        // gap is under 6px.
        int bottom = Math.round(p.ay), top = p.y + p.h;
        if (bottom - top < 6) return;
        long age = p.age(now);
        // Rows are revealed over the panel's first 400 ms, in 15 fps steps.
        float grow = still ? 1f : Math.min(1f, stepped(age, 15) / 400f);
        int rows = (bottom - top) / 4;
        int shown = Math.round(rows * grow);
        int cx = Math.round(p.x + p.w / 2f) & ~1;
        int run = still ? 0 : (int) (stepped(now, 15) / 66);
        for (int r = 0; r < shown; r++) {
            int y = bottom - (r + 1) * 4;
            // Integer division happens before the doubling, so width grows in 2px jumps. With rows
            // 20 and r 10, 100/20 is 5, giving a half-width of 14.
            int half = 4 + r * 10 / Math.max(1, rows) * 2;
            // Only the four accent colours are cycled. Subtracting run every 66 ms shifts each
            // colour to the row above, so the stripes march up toward the panel.
            int c = PIXEL_COLOURS[Math.floorMod(r - run, 4)];
            g.fill(cx - half, y, cx + half, y + 3, Pixels.withAlpha(c, 0.55f));
        }
    }

    /** Pixel power-on: grow in a few discrete steps around the centre. */
    @Override
    public void enter(GuiGraphicsExtractor g, Panel p, float t) {
        float cx = p.x + p.w / 2f, cy = p.y + p.h / 2f;
        // Below t = 0.6, the scale steps through 0.2, 0.4, 0.6, 0.8 and 1.0. For example, t = 0.3
        // gives floor(3.5) / 5 = 0.6.
        float s = t >= 0.6f ? 1f : Math.max(0.2f, (float) Math.floor(t / 0.6f * 5f + 1) / 5f);
        // Translate, scale, translate back, so the scale pivots on the panel centre.
        g.pose().translate(cx, cy);
        g.pose().scale(s, s);
        g.pose().translate(-cx, -cy);
    }

    @Override
    public void under(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        int x = p.x, y = p.y, w = p.w, h = p.h;
        scan(g, x + 2, y + 2, w - 4, h - 4, 0x18000000); // screen scanlines under the open panel too
        // A 2px magenta frame three pixels out, then a 1px cyan frame hugging the panel.
        pixelFrame(g, x - 3, y - 3, w + 6, h + 6, 2, 0xFFFF2E88);
        pixelFrame(g, x - 1, y - 1, w + 2, h + 2, 1, 0xFF00E5FF);
        long age = p.age(now);
        // White power-on flash for the first 100 ms, only for panels not opened from a block.
        if (!still && !p.fromBlock && age < 100) g.fill(x, y, x + w, y + h, 0x90FFFFFF);
    }

    @Override
    public void over(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
        int x = p.x, y = p.y, w = p.w, h = p.h;
        if (Settings.decorations()) {
            critters(g, x + 16, x + w - 6, y + h + 3, now, still, p.seed);
            // Push and pop keep the joystick's translate and scale from leaking into later
            // drawing.
            g.pose().pushMatrix();
            g.pose().translate(x - 18, y + h - 20);
            g.pose().scale(1.6f, 1.6f);
            // At 3 fps the index advances every 333 ms, so the stick alternates frames.
            Fx.sprite(g, (!still && (stepped(now, 3) / 333) % 2 == 1) ? Fx.JOYSTICK_1 : Fx.JOYSTICK_0,
                    0, 0, 10, 14, 0xFFFFFFFF);
            g.pose().popMatrix();
            // s is only measured. The label and digits are drawn separately so they can take
            // different colours.
            String s = "1UP " + digits(score, 6);
            int pw = Fx.textWidth(s), px = x + 2, py = y - 14;
            g.fill(px, py - 2, px + pw + 6, py + 9, PLATE);
            pixelFrame(g, px - 1, py - 3, pw + 8, 13, 1, 0xFF00E5FF);
            Fx.text(g, "1UP", px + 3, py, 0xFFFFE14D, false);
            Fx.text(g, digits(score, 6), px + 3 + Fx.textWidth("1UP "), py, 0xFFFFFFFF, false);
        }
        // Each slot entered: +10.
        int[] hs = hovered(p);
        // Packs the slot position and panel seed into one Long. Slot (10, 20) with seed 3 gives
        // 40960 + 20 + 21 = 40981. equals compares values, not boxes.
        Object key = hs == null ? null : Long.valueOf(hs[0] * 4096 + hs[1] + p.seed * 7L);
        if (key != null && !key.equals(lastSlotKey)) {
            // Moving from no slot onto a slot scores without effects. Leaving sets the key back to
            // null, so re-entering the same slot scores again.
            if (lastSlotKey != null && !still) {
                blip(hs[0] + 8, hs[1] + 8, now, hs[0] + hs[1]);
                Sparks.add().text("+10", 0xFFFFE14D).at(hs[0] + 8, hs[1] - 2).velocity(0, -30).steps(10).life(0, 650, now);
            }
            addScore(10);
        }
        lastSlotKey = key;
        if (hs != null) {
            boolean on = still || (now / 160) % 2 == 0;
            int c = 0xFF000000 | (on ? YELLOW : MAGENTA);
            // A 20px bracket sits two pixels outside the hovered slot, made of 4px L-shaped
            // corners. It blinks between yellow and magenta every 160 ms.
            int sx = hs[0] - 2, sy = hs[1] - 2, s = 20;
            g.fill(sx, sy, sx + 4, sy + 1, c);
            g.fill(sx, sy, sx + 1, sy + 4, c);
            g.fill(sx + s - 4, sy, sx + s, sy + 1, c);
            g.fill(sx + s - 1, sy, sx + s, sy + 4, c);
            g.fill(sx, sy + s - 1, sx + 4, sy + s, c);
            g.fill(sx, sy + s - 4, sx + 1, sy + s, c);
            g.fill(sx + s - 4, sy + s - 1, sx + s, sy + s, c);
            g.fill(sx + s - 1, sy + s - 4, sx + s, sy + s, c);
        }
    }

    /** Four pixel critters walking the panel bottom edge with stepped animation. */
    private static void critters(GuiGraphicsExtractor g, int x0, int x1, int y, long now, boolean still, int seed) {
        // Leaves 60px for the group of four critters, which are spaced 15px apart.
        int span = Math.max(0, x1 - x0 - 60);
        long steps = still ? 0 : stepped(now, 4) / 250; // 4-fps stepped ticks
        // Ping-pong position snapped to ticks of 2px, no smooth drag.
        int travel = span / 2;
        // pos rises by 2 per 250 ms tick, wraps at 2·travel, and is folded back to ping-pong. With
        // span 100 and steps 30, 60 folds to 40, so x moves 80px in.
        int pos = travel <= 0 ? 0 : (int) Math.floorMod(steps * 2, 2L * travel);
        if (pos > travel) pos = 2 * travel - pos;
        int[] colours = { MAGENTA, CYAN, YELLOW, GREEN };
        for (int i = 0; i < 4; i++) {
            int x = x0 + pos * 2 + i * 15;
            // Adding i makes neighbouring critters show opposite leg frames.
            boolean legs = (steps + i) % 2 == 0; // per-critter stagger
            Fx.sprite(g, legs ? Fx.CRITTER_0 : Fx.CRITTER_1, x, y, 11, 8, 0xFF000000 | colours[i]);
        }
    }

    // ---- Menus: the whole background is the marquee -----------------------------------------

    @Override
    public void top(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
    }

    @Override
    public void opened(float ax, float ay, long now) {
        // Coin insertion: a spinning coin pops above a block you open, score ticks up.
        if (!Settings.decorations()) return;
        // The coin is launched upward with gravity pulling it back down, and fades toward its end.
        Sparks.add().frames(Fx.COIN, 70, 8, 8)
                .at(ax, ay - 4).velocity(18, -190).gravity(420).scale(1.6f, 1.6f)
                .steps(15).life(0, 900, now).fades(false, true);
        // The "+100" label starts 200 ms late, so it follows the coin.
        Sparks.add().text("+100", 0xFFFFE14D).at(ax, ay - 30).velocity(0, -26).steps(10).life(200, 900, now);
        blip(ax, ay, now, 1);
        addScore(100);
    }

    @Override
    public int sheen() {
        return 0xFFFFFFFF;
    }

    @Override
    public void menu(GuiGraphicsExtractor g, Screen s, int w, int h, long now, boolean still) {
        // Denser than behind(): one star per 1000 px², capped at 220, with its own seed.
        starfield(g, 0, 0, w, h, now, Math.min(220, (w * h) / 1000), 901, 0.95f, still);
        scan(g, 0, 0, w, h, 0x1C000000); // a stronger CRT over the whole screen
        // INSERT COIN appears only over the pause screen. It alternates bright and dim yellow
        // every 500 ms.
        if (s instanceof PauseScreen && Settings.decorations()) {
            boolean on = still || (now / 500) % 2 == 0;
            plate(g, "INSERT COIN", w / 2, h - 18, on ? 0xFFFFE14D : 0xFFB89A30, MAGENTA);
        }
    }

    @Override
    public void title(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        // Drawn back to front: gradient, stars, skyline, then scanlines over everything.
        g.fillGradient(0, 0, w, h, 0xC0040414, 0xB0180C40);
        starfield(g, 0, 0, w, h, now, Math.min(300, (w * h) / 800), 1001, 1.0f, still);
        skyline(g, w, h, now, still);
        scan(g, 0, 0, w, h, 0x20000000);
    }

    /** A pixel skyline along the title's bottom edge, lit windows beading along it (deterministic per column). */
    private static void skyline(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        int base = h;
        for (int x = 0; x < w; x += 8) {
            int n = x / 8;
            // Each 8px column is 10 to 40 pixels tall, plus 18 when its second hash exceeds 0.8.
            // It is then rounded down to even.
            int height = 10 + Math.round(Fx.hash(n + 2000) * 30) + (Fx.hash(n + 2100) > 0.8f ? 18 : 0);
            height &= ~1;
            g.fill(x, base - height, x + 8, base, 0xE0120C38);
            g.fill(x, base - height, x + 8, base - height + 1, 0xFF000000 | (n % 2 == 0 ? MAGENTA : CYAN));
            // Windows sit every 6px, at least 4px from roof and ground. A window is lit where the
            // hash exceeds 0.55, and goes dark for one 700 ms slot in seven.
            for (int wy = base - height + 4; wy < base - 4; wy += 6) {
                int k = n * 31 + wy;
                if (Fx.hash(k) > 0.55f) {
                    boolean lit = still || (now / 700 + k) % 7 != 0;
                    g.fill(x + 2, wy, x + 4, wy + 2, lit ? 0xFFFFE14D : 0xFF2A2A50);
                }
            }
        }
    }

    @Override
    public void titleTop(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        // The title always shows the highest score reached so far.
        plate(g, "HI-SCORE " + digits(hiScore, 6), w / 2, 6, 0xFFFFFFFF, CYAN);
        if (Settings.decorations()) {
            boolean on = still || (now / 500) % 2 == 0;
            plate(g, "INSERT COIN", w / 2, h - 24, on ? 0xFFFFE14D : 0xFFB89A30, MAGENTA);
        }
    }

    @Override
    public float[] logoOffset(long now) {
        // Attract-mode wobble: the logo sits a pixel high in the stepped idle frame.
        return new float[] { 0, (stepped(now, 2) / 500) % 2 == 0 ? 0 : -2 };
    }

    @Override
    public void logoAfter(GuiGraphicsExtractor g, int width, int heightOffset, float alpha, long now, boolean still) {
        boolean on = still || (now / 450) % 2 == 0;
        // Placed 57 pixels below the logo's height offset, and blinks every 450 ms.
        plate(g, "PRESS START", width / 2, heightOffset + 57, on ? 0xFFFFFFFF : 0xFFFFE14D, MAGENTA);
    }

    @Override
    public float[] buttonShift(long age) {
        // Keys: depress on press, the button shifts a pixel for the first 90 ms.
        return new float[] { 0, age < 90 ? 1 : 0 };
    }

    @Override
    public void button(GuiGraphicsExtractor g, int x, int y, int w, int h, long age, long now, boolean still) {
        pixelFrame(g, x - 2, y - 2, w + 4, h + 4, 1, 0xFFFFE14D);
        boolean on = still || (now / 200) % 2 == 0;
        if (on) {
            // Arrow pointing right sits left of the button, arrow pointing left sits right of it.
            // Both are centred on the button's height.
            int ay = y + h / 2 - 2;
            arrow(g, x - 8, ay, 1, 0xFFFFE14D);
            arrow(g, x + w + 5, ay, -1, 0xFFFFE14D);
        }
    }

    @Override
    public void buttonEntered(int x, int y, int w, int h, long now) {
        blip(x - 6, y + h / 2f, now, 0);
        blip(x + w + 6, y + h / 2f, now, 2);
        // Bursts on both sides of the button, and 50 points per entry.
        addScore(50);
    }

    @Override
    public void hotbar(GuiGraphicsExtractor g, int x, int y, long now, boolean still) {
        // A fixed 186 by 26 frame, two pixels outside the given corner.
        pixelFrame(g, x - 2, y - 2, 186, 26, 1, 0xC0FF2E88);
    }

    @Override
    public void loadingFill(GuiGraphicsExtractor g, Theme t, int x0, int y0, int fillTo, int y1, float a, long now, boolean still) {
        // Segments 4px wide every 5px. The colour depends on position within the filled part, not
        // the whole bar, so the magenta tip always leads. max(1, …) avoids dividing by zero on an
        // empty fill.
        int span = Math.max(1, fillTo - x0);
        for (int x = x0; x + 3 <= fillTo; x += 5) {
            float k = (x - x0) / (float) span;
            int c = k < 0.6f ? GREEN : (k < 0.85f ? YELLOW : MAGENTA);
            g.fill(x, y0, x + 4, y1, Pixels.withAlpha(c, a));
        }
    }
}
