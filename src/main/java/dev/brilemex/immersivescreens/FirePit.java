package dev.brilemex.immersivescreens;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A 14×14 Doom-style fire simulation, drawn bottom-anchored.
 */
public final class FirePit {

    /**
     * Heat grid, row-major, with row 0 at the top and row SIZE-1 as the fuel row.
     */
    public static final int SIZE = 14;
    /**
     * The hottest heat value; palette lookups scale 0..MAX across the palette.
     */
    private static final int MAX = 12;
    private static final long STEP_MS = 70L; // ~14 sim ticks/sec

    private final int[] heat = new int[SIZE * SIZE];
    /**
     * A fixed seed, so every pit flickers through the same sequence.
     */
    private final Random random = new Random(7L);
    /**
     * -1 means update() has not run yet.
     */
    private long last = -1L;

    /** @param fuelLevel 0..1 — seeds the base; {@code still=true} freezes the pit after a one-off warm-up. */
    public void update(long now, float fuelLevel, boolean still) {
        if (still) {
            if (last < 0) {
                // Runs only once. After this, last is set, so later still calls return at once,
                // and switching still off resumes normal stepping from here.
                for (int i = 0; i < 40; i++) { // warm up once so the frozen pit shows a full fire
                    step(Math.max(fuelLevel, 0.85f));
                }
                last = now;
            }
            return;
        }
        if (last < 0) {
            // 1400ms at 70ms a step is exactly 20 steps, matching the per-call cap below.
            last = now - 1400L; // catch up on first show so the pit is already evolved
        }
        int steps = 0;
        // At most 20 steps per call, which is 1400ms of simulation.
        while (now - last >= STEP_MS && steps < 20) {
            step(fuelLevel);
            last += STEP_MS;
            steps++;
        }
        // Still more than 1400ms behind after the cap, so the rest of the backlog is dropped.
        if (now - last > 1400L) {
            last = now; // frame stall — don't burst the backlog
        }
    }

    private void step(float fuelLevel) {
        // Seed the bottom row along a broad base, hottest in the middle.
        int top = fuelLevel > 0 ? Math.max(5, Math.round(MAX * Math.min(1f, fuelLevel + 0.25f)))
                : 0;
        for (int x = 0; x < SIZE; x++) {
            // 1 at the centre (6.5), falling to about 0.24 at the edges. With top=12 that gives
            // about 11 in the middle and 3 at the sides, before the 0–2 random loss.
            float edge = 1f - Math.abs(x - (SIZE - 1) / 2f) / 8.5f;
            heat[(SIZE - 1) * SIZE + x] = top == 0 ? 0
                    : Math.max(0, Math.round(top * edge) - random.nextInt(3));
        }
        // Rows go from top to bottom, so each row is read before the next iteration overwrites it,
        // and heat climbs exactly one row per step. Each cell moves up with -1/0/+1 horizontal
        // jitter and loses 0–3 heat.
        for (int y = 1; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int v = heat[y * SIZE + x];
                int dx = Math.max(0, Math.min(SIZE - 1, x - random.nextInt(3) + 1));
                int decay = (int) (random.nextFloat() * 3.4f);
                heat[(y - 1) * SIZE + dx] = Math.max(0, v - decay);
            }
        }
    }

    /**
     * Draw the pit bottom-anchored. {@code rows} is how many bottom rows to show.
     */
    public void draw(GuiGraphicsExtractor g, int x, int y, int rows, int[] palette) {
        draw(g, x, y, rows, palette, false);
    }

    /**
     * Draw the pit. {@code chunky} draws 2×2 squares from every other heat cell, half the
     * resolution. The sim is untouched.
     */
    public void draw(GuiGraphicsExtractor g, int x, int y, int rows, int[] palette, boolean chunky) {
        // rows is clamped to 0..SIZE: rows=5 starts drawing at row 9.
        int from = SIZE - Math.max(0, Math.min(SIZE, rows));
        if (chunky) {
            // Rounded up to an even row so chunky sampling lines up with the 2×2 grid, e.g. 9
            // becomes 10.
            from += from % 2;
            for (int j = from; j < SIZE; j += 2) {
                for (int i = 0; i < SIZE; i += 2) {
                    int v = heat[j * SIZE + i];
                    if (v <= 0) {
                        continue;
                    }
                    // Scales heat onto the palette: with 5 entries, v=6 gives round(6 × 4 / 12) =
                    // 2.
                    int idx = Math.min(palette.length - 1, Math.round(v * (palette.length - 1) / (float) MAX));
                    int c = palette[idx];
                    // A palette entry of 0 is skipped, leaving that cell undrawn.
                    if (c != 0) {
                        g.fill(x + i, y + j, x + i + 2, y + j + 2, c);
                    }
                }
            }
            return;
        }
        for (int j = from; j < SIZE; j++) {
            for (int i = 0; i < SIZE; i++) {
                int v = heat[j * SIZE + i];
                if (v <= 0) {
                    continue;
                }
                int idx = Math.min(palette.length - 1, Math.round(v * (palette.length - 1) / (float) MAX));
                int c = palette[idx];
                if (c != 0) {
                    g.fill(x + i, y + j, x + i + 1, y + j + 1, c);
                }
            }
        }
    }

    /**
     * Counts cells with any heat, including row 0, which is never drawn.
     */
    public int burning() {
        int n = 0;
        for (int v : heat) {
            if (v > 0) {
                n++;
            }
        }
        return n;
    }
}
