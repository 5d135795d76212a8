/*
 * Keeps one shared list of short-lived particles that callers create with add, configure through
 * the fluent Spark setters, and render by calling draw once per layer with the current time in
 * milliseconds. draw prunes expired sparks and skips those not yet started or on another layer.
 * For each remaining spark it derives position, alpha, scale, rotation and animation frame from
 * its age, then draws it as text, a sprite or a filled square. A positive steps value quantizes
 * time, snaps position to 2px and reduces alpha to three levels.
 */
package dev.brilemex.immersivescreens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Short-lived particles, each described by a fluent {@link Spark} and drawn per layer.
 *
 * <p>Nothing is added while the theme has no art or reduced motion is on, and {@link #draw} clears
 * the list outright as soon as either holds, so nothing lingers invisibly.
 */
public final class Sparks
{
    /**
     * Layer ids matched against Spark.layer; draw renders one of them per call.
     */
    public static final int BEHIND = 0, SCREEN = 1, HUD = 2;

    public static final class Spark
    {
        long start, duration;
        float x, y, vx, vy, gravity, sway, swayHz, spin, rot;
        float size = 2f, scaleFrom = 1f, scaleTo = 1f, popMs;
        int colour = 0xFFFFFFFF;
        Identifier sprite;
        Identifier[] frames;
        int frameMs = 80, spriteW, spriteH;
        String text;
        int layer = Sparks.SCREEN;
        int steps;
        boolean fadeIn = true, fadeOut = true;

        public Spark at(float x, float y) { this.x = x; this.y = y; return this; }
        public Spark velocity(float vx, float vy) { this.vx = vx; this.vy = vy; return this; }
        public Spark gravity(float g) { this.gravity = g; return this; }
        public Spark sway(float amplitude, float hz) { this.sway = amplitude; this.swayHz = hz; return this; }
        public Spark spin(float degreesPerSecond) { this.spin = degreesPerSecond; return this; }
        public Spark rotation(float degrees) { this.rot = degrees; return this; }
        /**
         * start is absolute, so a delayed spark stays invisible until now reaches it; draw
         * measures age and duration in milliseconds.
         */
        public Spark life(long delay, long duration, long now)
        {
            this.start = now + delay; this.duration = duration;
            return this;
        }

        public Spark square(float size, int colour) { this.size = size; this.colour = colour; return this; }
        public Spark sprite(Identifier id, int w, int h, int colour)
        {
            this.sprite = id; this.spriteW = w; this.spriteH = h; this.colour = colour;
            return this;
        }
        public Spark frames(Identifier[] ids, int frameMs, int w, int h)
        {
            this.frames = ids; this.frameMs = frameMs; this.spriteW = w; this.spriteH = h;
            return this;
        }
        public Spark text(String s, int colour) { this.text = s; this.colour = colour; return this; }
        public Spark scale(float from, float to) { this.scaleFrom = from; this.scaleTo = to; return this; }
        public Spark pop(float ms) { this.popMs = ms; return this; }
        public Spark layer(int layer) { this.layer = layer; return this; }
        /**
         * Snapshots per second; zero keeps motion smooth.
         */
        public Spark steps(int perSecond) { this.steps = perSecond; return this; }
        public Spark fades(boolean in, boolean out) { this.fadeIn = in; this.fadeOut = out; return this; }
    }

    private static final List<Spark> SPARKS = new ArrayList<>();

    private Sparks() {}

    /** Whether the theme has art and reduced motion is off. */
    public static boolean allowed()
    {
        Theme t = Settings.theme();
        return t != null && t.art() && !Settings.reducedMotion();
    }

    public static Spark add()
    {
        Spark s = new Spark();
        // Past 600 sparks, or when not allowed, the spark is still returned but never stored, so
        // configuring it draws nothing.
        if (allowed() && SPARKS.size() < 600) SPARKS.add(s);
        return s;
    }

    public static void clear() { SPARKS.clear(); }
    public static boolean any(int layer)
    {
        for (Spark s : SPARKS) if (s.layer == layer) return true;
        return false;
    }

    public static void draw(GuiGraphicsExtractor g, int layer, long now)
    {
        if (SPARKS.isEmpty()) return;
        if (!allowed()) { SPARKS.clear(); return; }
        Iterator<Spark> it = SPARKS.iterator();
        while (it.hasNext())
        {
            Spark s = it.next();
            long age = now - s.start;
            // Expiry is checked before the layer filter, so drawing any one layer removes dead
            // sparks of every layer; a zero duration is removed here before t divides by it.
            if (age >= s.duration) { it.remove(); continue; }
            if (age < 0 || s.layer != layer) continue;

            if (s.steps > 0)
            {
                // Rounds age down to a step boundary, e.g. steps 12 gives step 83 and age 200
                // becomes 166.
                long step = 1000 / s.steps;
                age -= age % step;
            }

            float sec = age / 1000f;
            float t = age / (float) s.duration;
            float x = s.x + s.vx * sec
                + (s.sway == 0f ? 0f : (float) Math.sin(sec * s.swayHz * Math.PI * 2d) * s.sway);
            // Constant acceleration: gravity 100 after 0.5s adds 12.5px downward.
            float y = s.y + s.vy * sec + 0.5f * s.gravity * sec * sec;

            if (s.steps > 0) { x = Math.round(x / 2) * 2f; y = Math.round(y / 2) * 2f; }

            float alpha = 1f;
            // Fades in over the first 10% of life, e.g. t 0.05 gives alpha 0.5.
            if (s.fadeIn && t < 0.1f) alpha = t / 0.1f;
            // Fades out over the last 35%, e.g. t 0.8 gives about 0.57.
            if (s.fadeOut && t > 0.65f) alpha = Math.min(alpha, (1f - t) / 0.35f);
            // Stepped sparks use three alpha levels, so 0.57 becomes 0.6.
            if (s.steps > 0) alpha = alpha > 0.5f ? 1f : alpha > 0.15f ? 0.6f : 0f;

            float scale = s.scaleFrom + (s.scaleTo - s.scaleFrom) * t;
            // During the first popMs the interpolated scale is multiplied by an overshooting ease.
            if (s.popMs > 0f && age < s.popMs) scale *= Fx.easeOutBack(age / s.popMs);

            float rot = s.rot + s.spin * sec;

            // Combines the fade with the colour's own alpha, e.g. fade 0.5 on alpha 0x80 gives 64;
            // fully transparent results are skipped.
            int a = Math.round(Pixels.clamp01(alpha) * ((s.colour >>> 24) / 255f) * 255);
            if (a <= 0) continue;
            int colour = (a << 24) | (s.colour & 0xFFFFFF);

            if (s.text != null)
            {
                int w = Fx.textWidth(s.text);
                // Text is centred horizontally on x and lifted 4px so y falls mid-line.
                Fx.text(g, s.text, Math.round(x - w / 2f), Math.round(y - 4f), colour, true);
                continue;
            }

            Identifier id = s.sprite;
            // Frame index from age, e.g. age 250 with frameMs 80 shows frame 3 modulo the frame
            // count; frameMs is kept at least 1.
            if (s.frames != null) id = s.frames[(int) ((age / Math.max(1, s.frameMs)) % s.frames.length)];

            g.pose().pushMatrix();
            g.pose().translate(x, y);
            if (rot != 0f) g.pose().rotate((float) Math.toRadians(rot));
            if (scale != 1f) g.pose().scale(scale, scale);
            if (id != null)
            {
                int w = s.spriteW, h = s.spriteH;
                Fx.sprite(g, id, -w / 2, -h / 2, w, h,
                    s.frames != null ? ((a << 24) | 0xFFFFFF) : colour);
            }
            else
            {
                // Square centred on the origin, e.g. size 3 gives hs 2 and covers -2 to 1.
                int hs = Math.max(1, Math.round(s.size / 2));
                int full = Math.max(1, Math.round(s.size));
                g.fill(-hs, -hs, -hs + full, -hs + full, colour);
            }
            g.pose().popMatrix();
        }
    }
}
