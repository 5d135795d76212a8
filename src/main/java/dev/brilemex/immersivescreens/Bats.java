package dev.brilemex.immersivescreens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** The halloween cast: bat silhouettes whipping across the sky above the panels, and clusters bursting
 *  off block openings. */
public final class Bats {
    private Bats() {}

    /**
     * Bats draw only in the layer they were made for.
     */
    public static final int SCREEN = 0;
    public static final int HUD = 1;

    private static final class Bat {
        long start, duration;
        float x0, y0, x1, y1, wave;
        float scale0, scale1, scale2;
        int seed;
        int layer;
        boolean crossing;
    }

    private static final List<Bat> BATS = new ArrayList<>();
    /**
     * The fixed seed repeats the same sequence of crossings each run.
     */
    private static final Random RANDOM = new Random(31);
    private static long nextCrossing = -1;

    public static boolean allowed() {
        Theme t = Settings.theme();
        return t == Theme.HALLOWEEN && Settings.decorations() && !Settings.reducedMotion();
    }

    /** A sky crossing every few seconds while a halloween screen shows. */
    public static void crossing(int width, int height, long now) {
        if (!allowed()) return;
        // The first call only arms the timer; the first crossing comes 1.5 s later.
        if (nextCrossing < 0) {
            nextCrossing = now + 1500;
            return;
        }
        if (now < nextCrossing) return;
        // Later crossings come every 6 to 10 s.
        nextCrossing = now + 6000 + RANDOM.nextInt(4000);
        Bat b = new Bat();
        boolean right = RANDOM.nextBoolean();
        b.start = now;
        b.duration = 3600 + RANDOM.nextInt(1800);
        // Bats start and end 20 px off-screen, so they enter and leave unseen.
        b.x0 = right ? -20 : width + 20;
        b.x1 = right ? width + 20 : -20;
        b.y0 = height * (0.08f + RANDOM.nextFloat() * 0.45f);
        b.y1 = b.y0 - 20; // each crossing climbs a little across the sky
        b.wave = 10;
        b.scale0 = b.scale1 = b.scale2 = 1f;
        b.seed = RANDOM.nextInt(7);
        b.layer = SCREEN;
        b.crossing = true;
        BATS.add(b);
    }

    /** A cluster bursting off a block opening: the bats fly up and out with an 8-bit flap. */
    public static void burst(float x, float y, int count, int layer, long now) {
        if (!allowed()) return;
        for (int i = 0; i < count; i++) {
            Bat b = new Bat();
            int dir = i % 2 == 0 ? -1 : 1;
            // Bats launch 90 ms apart. Until start, t is negative and the bat is skipped.
            b.start = now + (long) i * 90;
            b.duration = 1300 + i * 120L;
            b.x0 = x; b.y0 = y;
            b.x1 = x + dir * (30 + RANDOM.nextFloat() * 70);
            b.y1 = y - (45 + RANDOM.nextFloat() * 60);
            b.wave = 4;
            // Size rides along the path: small at the block, fullest mid-swirl, easing off at the end.
            b.scale0 = 0.3f; b.scale1 = 1.0f; b.scale2 = 0.8f;
            b.seed = i;
            b.layer = layer;
            BATS.add(b);
        }
    }

    public static void draw(GuiGraphicsExtractor g, int layer, long now) {
        if (BATS.isEmpty()) return;
        // Switching theme or settings off drops every bat at once.
        if (!allowed()) { BATS.clear(); return; }
        Iterator<Bat> it = BATS.iterator();
        while (it.hasNext()) {
            Bat b = it.next();
            float t = (float) (now - b.start) / b.duration;
            // Expired bats are removed whichever layer is drawing, before the layer check.
            if (t >= 1) { it.remove(); continue; }
            if (t < 0 || b.layer != layer) continue;
            float x, y, scale, alpha = 1f;
            if (b.crossing) {
                x = b.x0 + (b.x1 - b.x0) * t; // constant crossing speed
                y = b.y0 + (b.y1 - b.y0) * t + (float) Math.sin(t * Math.PI * 3) * b.wave; // swoops
                scale = 1f;
            } else {
                float e = Fx.easeOutCubic(t); // flies up and out fast, then lingers
                x = b.x0 + (b.x1 - b.x0) * e;
                y = b.y0 + (b.y1 - b.y0) * e + (float) Math.sin(t * Math.PI * 2) * b.wave;
                // Mid-flight swirl: size eases between the three keyframes.
                scale = t < 0.35f ? b.scale0 + (b.scale1 - b.scale0) * (t / 0.35f)
                        : b.scale1 + (b.scale2 - b.scale1) * ((t - 0.35f) / 0.65f);
                // Fades in over the first 15% and out over the last 30%.
                alpha = t < 0.15f ? t / 0.15f : (t > 0.7f ? (1 - t) / 0.3f : 1f);
            }
            // The alpha goes in the top byte of a white tint.
            int a = Math.round(Pixels.clamp01(alpha) * 255);
            g.pose().pushMatrix();
            g.pose().translate(x, y);
            g.pose().scale(scale, scale);
            // The seed offsets the flap phase, so neighbouring bats do not flap in step.
            boolean up = (now / 100 + b.seed) % 2 == 0; // the 8-bit flap, 10 fps
            Fx.sprite(g, up ? Fx.BAT_0 : Fx.BAT_1, -8, -4, 16, 8, (a << 24) | 0x00FFFFFF);
            g.pose().popMatrix();
        }
    }

    public static void clear() {
        BATS.clear();
    }
}
