/*
 * Draws a winter visual theme for screens: seeded snowfall, drifts, snow caps, icicles, frost
 * corners, string lights, a snowman, a night-sky title backdrop and particle bursts. The ThemeArt
 * overrides are hooks that receive a time in milliseconds and a still flag. When still is set,
 * time-driven motion is frozen at phase zero or full growth so that a static frame is drawn. The
 * static helpers snow, drift, cap and garland are shared by the panel, menu, title and hotbar
 * hooks with different seeds, counts and alphas. Per-element variation comes from Fx.hash of a
 * seed plus index, not from random calls, and festive extras are gated on Settings.decorations().
 */
package dev.brilemex.immersivescreens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/** Winter theme: snowfall, drifts, icicles, frost corners and festive lights. */
public final class WinterArt extends ThemeArt {
  /**
   * Single shared instance; the private constructor keeps it the only one.
   */
  static final WinterArt INSTANCE = new WinterArt();
  private WinterArt() {}

  /**
   * RGB with no alpha byte, so it is only ever passed through Pixels.withAlpha here.
   */
  private static final int ICE = 0xCFEAFF;
  /**
   * Opaque ARGB confetti colours, picked by piece index modulo length in opened.
   */
  private static final int[] CONFETTI = {0xFFE8404A, 0xFF2EB85A, 0xFFFFD24A, 0xFFFFFFFF, 0xFFA8DCFF};

  /** Layered, seeded snowfall. */
  static void snow(GuiGraphicsExtractor g, int x0, int y0, int w, int h, long now, int count,
      int seed, float alpha, boolean flakes, boolean still) {
    // With still set, sec is 0, so every flake sits at its hashed start position.
    float sec = still ? 0f : now / 1000f;
    for (int i = 0; i < count; i++) {
      // Hash inputs n+1..n+5 give each flake its own x, start y, depth, sway rate and sway phase;
      // depth drives speed, size, sway width and brightness together.
      int n = seed + i * 13;
      float depth = Fx.hash(n + 3);
      float speed = 7f + depth * 24f;
      float span = h + 14f;
      // The offset wraps modulo span = h+14 and starts 7 px above y0, so a flake leaving the
      // bottom reappears above the top; for example h=100 and depth 0.5 give speed 19 px/s and one
      // loop about every 6 s.
      float yy = y0 - 7 + (Fx.hash(n + 2) * span + sec * speed) % span;
      float sway = (float) Math.sin(sec * (0.35f + Fx.hash(n + 4) * 0.5f) * Math.PI * 2 + Fx.hash(n + 5) * 6.28f);
      float xx = x0 + Fx.hash(n + 1) * w + sway * (1.5f + depth * 4f);
      // Brightness runs from 0.4 to 1.0 of alpha with depth, so nearer flakes look brighter.
      float a = alpha * (0.4f + 0.6f * depth);
      int x = Math.round(xx), y = Math.round(yy);
      // Size tiers by depth: a sprite above 0.94 (only when flakes is true; otherwise those fall
      // into the plus shape), a plus above 0.8, a 2x2 dot above 0.5, else one pixel.
      if (flakes && depth > 0.94f) {
        Fx.sprite(g, Fx.SNOWFLAKE_SMALL, x - 2, y - 2, 5, 5, Pixels.withAlpha(0xFFFFFF, a));
      } else if (depth > 0.8f) {
        int c = Pixels.withAlpha(0xFFFFFF, a);
        g.fill(x, y - 1, x + 1, y + 2, c);
        g.fill(x - 1, y, x + 2, y + 1, c);
      } else if (depth > 0.5f) {
        g.fill(x, y, x + 2, y + 2, Pixels.withAlpha(0xF4FAFF, a));
      } else {
        g.fill(x, y, x + 1, y + 1, Pixels.withAlpha(0xE6F2FF, a));
      }
    }
  }

  /** A rolling band of pale snow drift that rises above {@code base}. */
  static void drift(GuiGraphicsExtractor g, int x0, int x1, int base, float amp, int seed, float alpha) {
    int top = Pixels.withAlpha(0xFFFFFF, alpha);
    int body = Pixels.withAlpha(0xEAF4FF, alpha);
    int shade = Pixels.withAlpha(0xA8C8EC, alpha * 0.9f);
    // Works in 2-pixel-wide columns across x0..x1.
    for (int x = x0; x < x1; x += 2) {
      // The two sine terms stay within ±0.45, so height ranges from 0.10*amp to amp; amp 11 gives
      // about 1 to 11 px.
      float h = amp * (0.55f + 0.28f * (float) Math.sin(x * 0.045f + seed)
                              + 0.17f * (float) Math.sin(x * 0.11f + seed * 1.7f));
      int y = base - Math.round(h);
      g.fill(x, y, x + 2, y + 1, top);                    // crisp white crest
      // The shade is drawn after the body so it overpaints the lowest 30% of each column, at least
      // 1 px.
      g.fill(x, y + 1, x + 2, base, body);                // body
      g.fill(x, base - Math.max(1, Math.round(h * 0.3f)), x + 2, base, shade); // blue underside
    }
  }

  /** A cap of fresh snow along the top edge, heavier where a seeded noise lands. */
  static void cap(GuiGraphicsExtractor g, int x0, int x1, int y, float amp, int seed, float grow) {
    for (int x = x0; x < x1; x++) {
      // Each sine is remapped into 0..1, so height ranges from 0.42*amp to amp.
      float h = amp * (0.42f + 0.33f * (0.5f + 0.5f * (float) Math.sin(x * 0.23f + seed))
                              + 0.25f * (0.5f + 0.5f * (float) Math.sin(x * 0.071f + seed * 3)));
      // d is the distance to the nearer end; the last four columns taper, from 1/5 height at d=0
      // to 4/5 at d=3.
      int d = Math.min(x - x0, x1 - 1 - x);
      if (d < 4) h *= (d + 1) / 5f;
      // grow scales the cap for the grow-in animation; columns that round to zero draw nothing.
      int hh = Math.round(h * grow);
      if (hh <= 0) continue;
      g.fill(x, y - hh, x + 1, y - hh + 1, 0xFFFFFFFF);        // crisp crest
      // The fill runs from just under the crest down to row y inclusive, then the next fill
      // repaints row y in the cooler body colour.
      if (hh > 1) g.fill(x, y - hh + 1, x + 1, y + 1, 0xFFF0F8FF);
      g.fill(x, y, x + 1, y + 1, 0xFFD6EBFF);                  // cool body
      // Drips appear only near full growth and never within the tapered ends.
      if (grow > 0.9f && Fx.hash(x * 7 + seed) > 0.86f && d > 3) // occasional dripping lip
        g.fill(x, y + 1, x + 1, y + 2 + (Fx.hash(x * 11 + seed) > 0.5f ? 1 : 0), 0xFFE6F4FF);
    }
  }

  @Override
  public void behind(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
    int w = g.guiWidth(), h = g.guiHeight();
    // The count is one flake per 1300 square pixels, capped at 220; a 480x270 area gives 99.
    snow(g, 0, 0, w, h, now, Math.min(220, w * h / 1300), 101, 0.85f, true, still);
    drift(g, 0, w, h, 11f, 3, 0.55f);
  }

  @Override
  public void beam(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
    // The beam runs from the panel's bottom edge down to the anchor y; it is skipped when that gap
    // is under 6 px.
    int bottom = Math.round(p.ay), top = p.y + p.h;
    if (bottom - top < 6) return;
    long age = p.age(now);
    // Full strength for 700 ms, then a linear fall to the 0.25 floor at 1375 ms; a still frame
    // uses a fixed 0.6.
    float fade = still ? 0.6f : (age < 700 ? 1f : Math.max(0.25f, 1f - (age - 700) / 900f));
    float cx = p.x + p.w / 2f;
    // spiralling snow column
    int n = 28;
    for (int k = 0; k < n; k++) {
      float t = (float) k / n;
      float spin = still ? 0f : now / 260f;
      // The 28 particles are evenly spaced in height and rise together, wrapping every 1400 ms.
      float yy = bottom - (bottom - top) * ((t + (still ? 0f : now / 1400f)) % 1f);
      float tt = (bottom - yy) / (bottom - top);        // 0 at source → 1 high
      // The radius widens from 5 px at the source to 27 px at the top, so the spiral flares
      // outward.
      float r = 5f + 22f * tt;
      float xx = cx + (float) Math.sin(tt * Math.PI * 4 + spin + k) * r;
      int c = Pixels.withAlpha(0xFFFFFF, 0.75f * fade * (0.4f + 0.6f * Fx.hash(k * 5)));
      int x = Math.round(xx), y = Math.round(yy);
      g.fill(x, y, x + 2, y + 2, c);
    }
    // pale blue channel
    g.fillGradient(Math.round(cx - 12), top, Math.round(cx + 12), bottom,
        Pixels.withAlpha(ICE, 0.18f * fade), Pixels.withAlpha(ICE, 0.02f));
  }

  @Override
  public void enter(GuiGraphicsExtractor g, Panel p, float t) {
    // heavy drop that settles, with a little sway
    float cx = p.x + p.w / 2f, cy = p.y + p.h / 2f;
    // Keyframes at t 0, 0.6, 0.82 and 1 with offsets -30, 3, -1 and 0: the panel starts 30 px
    // high, overshoots 3 px low, rebounds and settles.
    float dy = Fx.keys(t, new float[] {0f, 0.6f, 0.82f, 1f}, new float[] {-30f, 3f, -1f, 0f});
    // Sway and tilt are both multiplied by (1-t), so they shrink to zero at t=1.
    float dx = (float) Math.sin(t * Math.PI * 3) * (1f - t) * 7f;
    float rot = (float) Math.sin(t * Math.PI * 2.5) * (1f - t) * 3f;
    // Translating to the centre, rotating and translating back makes the tilt pivot on the panel
    // centre.
    g.pose().translate(cx + dx, cy + dy);
    g.pose().rotate((float) Math.toRadians(rot));
    g.pose().translate(-cx, -cy);
  }

  @Override
  public void under(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
    int x = p.x, y = p.y, w = p.w, h = p.h;
    // The glow strength pulses between 0.6 and 1.0 on a 3-second cycle.
    float pulse = still ? 1f : 0.8f + 0.2f * (float) Math.sin(now / 3000.0 * Math.PI * 2);
    Fx.glow(g, x, y, w, h, 0x8CCBFF, pulse);
    Fx.frame(g, x, y, w, h, 1, 0xFFDFF3FF);
    // cold top light
    g.fillGradient(x + 1, y + 1, x + w - 1, y + 5, 0x30FFFFFF, 0xFFFFFF);
    // four corner frost crystals growing in
    float grow = still ? 1f : Fx.easeOutCubic(p.age(now) / 900f);
    int colour = 0xD0FFFFFF;
    // Turn indices 0 to 3 orient one frost sprite per corner, each anchored 1 px inside the frame;
    // grow eases in over 900 ms.
    Fx.spriteTurned(g, Fx.FROST, x + 1, y + 1, 14, 0, 0.8f * grow, colour);
    Fx.spriteTurned(g, Fx.FROST, x + w - 1, y + 1, 14, 1, 0.8f * grow, colour);
    Fx.spriteTurned(g, Fx.FROST, x + w - 1, y + h - 1, 14, 2, 0.8f * grow, colour);
    Fx.spriteTurned(g, Fx.FROST, x + 1, y + h - 1, 14, 3, 0.8f * grow, colour);
  }

  @Override
  public void over(GuiGraphicsExtractor g, Panel p, long now, boolean still) {
    int x = p.x, y = p.y, w = p.w, h = p.h;
    long age = p.age(now);
    float grow = still ? 1f : Fx.easeOutCubic(age / 700f);
    // Icicles hang from the bottom edge, and the cap sits on the top edge, extended 2 px past each
    // side; masking the seed keeps it within 0..255.
    icicles(g, x, y + h, w, p.seed, now, still, grow);
    cap(g, x - 2, x + w + 2, y, 6f, p.seed & 255, grow);
    // festive extras, when decorations are on
    if (Settings.decorations()) {
      garland(g, x - 2, x + w + 2, y - 10, 3f, now, still, 0);   // lights hung over the top
      // The push/pop pair keeps the holly's translate and scale from leaking into later drawing.
      g.pose().pushMatrix();
      g.pose().translate(x + w - 22, y - 10);
      g.pose().scale(1.5f, 1.5f);
      Fx.sprite(g, Fx.HOLLY, 0, 0, 13, 7, 0xFFFFFFFF);
      g.pose().popMatrix();
      snowman(g, x - 13, y + h - 22, now, still);                // standing by the left side
    }
    // hovered gives slot coordinates or null; the lights are drawn only when something is hovered.
    int[] hs = hovered(p);
    if (hs != null) slotLights(g, hs[0], hs[1], now, still);
  }

  private static void icicles(GuiGraphicsExtractor g, int x, int y, int w, int seed, long now,
      boolean still, float grow) {
    int xx = x + 3;
    // Each icicle advances xx by 5 plus a rounded hash times 8, so the spacing is uneven but never
    // under 5 px.
    for (int i = 0; xx < x + w - 4; i++) {
      int n = seed + i * 29;
      int len = Math.round((3 + Fx.hash(n) * 8) * grow);
      for (int r = 0; r < len; r++) {
        float k = (float) r / Math.max(1, len);
        // Width tapers 3, 2, 1 at 35% and 72% of the length; a length of 10 gives rows 0–3 at 3
        // px, rows 4–7 at 2 px and rows 8–9 at 1 px.
        int width = k < 0.35f ? 3 : k < 0.72f ? 2 : 1;
        int c = Pixels.withAlpha(0xDFF3FF, 0.85f - 0.3f * k);
        g.fill(xx, y + r, xx + width, y + r + 1, c);
        // A brighter one-pixel highlight runs down the left edge of each icicle.
        g.fill(xx, y + r, xx + 1, y + r + 1, Pixels.withAlpha(0xFFFFFF, 0.9f - 0.3f * k));
      }
      // Only icicles at least 8 rows long drip, and only while animated.
      if (!still && len >= 8) {
        // a drop forms and falls every so often, each on its own phase
        long period = 1800L + (long) (Fx.hash(n + 1) * 2600);
        // floorMod keeps the phase non-negative, and the hashed offset desynchronises the drops;
        // periods range upward from 1800 ms.
        float ph = (float) Math.floorMod(now + (long) (Fx.hash(n + 2) * period), period) / period;
        int tipY = y + len;
        // Phases 0–0.30 form the drop (the tip is visible from 0.15), phases 0.30–0.62 fall
        // quadratically up to 26 px, and the rest of the cycle draws nothing.
        if (ph < 0.30f) {          // forming: a swollen tip
          if (ph > 0.15f) g.fill(xx, tipY, xx + 1, tipY + 1, 0xC0DFF3FF);
        } else if (ph < 0.62f) {   // falling
          float s = (ph - 0.30f) / 0.32f;
          int dy = Math.round(26f * s * s);
          g.fill(xx, tipY + dy, xx + 1, tipY + dy + 2,
              Pixels.withAlpha(0xDFF3FF, 0.9f * (1f - s * 0.6f)));
        }
      }
      xx += 5 + Math.round(Fx.hash(n + 3) * 8);
    }
  }

  /** A swag of lights strung in bowed stretches. */
  static void garland(GuiGraphicsExtractor g, int x0, int x1, int hookY, float sag, long now,
      boolean still, int seed) {
    int len = x1 - x0;
    // There is one stretch per roughly 34 px, with at least 2; a length of 200 gives 6 stretches
    // of about 33.3 px.
    int stretches = Math.max(2, Math.round(len / 34f));
    float seg = (float) len / stretches;
    // the wire
    for (int x = x0; x < x1; x++) {
      // u is the position within the current stretch, and the wire's y is hookY + 4*sag*u(1-u),
      // sagging by sag at mid-stretch.
      float u = ((x - x0) % seg) / seg;
      int yy = Math.round(hookY + 4f * sag * u * (1f - u));
      g.fill(x, yy, x + 1, yy + 1, 0xFF1E4A28);
    }
    int bulb = 0;
    for (int s = 0; s < stretches; s++)
      for (float u : new float[] {0.25f, 0.5f, 0.75f}) {
        // Three bulbs hang at the quarter points of each stretch and sit on the same sag curve;
        // the -2 offset centres the bulb.
        int bx = Math.round(x0 + seg * (s + u)) - 2;
        int by = Math.round(hookY + 4f * sag * u * (1f - u)) + 1;
        float on = 1f;
        // Only bulbs whose seed+index is odd twinkle; even ones stay fully lit.
        if (!still && ((seed + bulb) % 2 != 0))
          on = twinkle(now, seed + bulb, false) > 0.3f ? 1f : 0.15f;
        bulb(g, bx, by, BULBS[Math.floorMod(seed + bulb, BULBS.length)], on);
        bulb++;
      }
  }

  private static void snowman(GuiGraphicsExtractor g, int x, int y, long now, boolean still) {
    // On a 3.6-second cycle, the first 10% (360 ms) is a sine hop of up to 3 px; a negative value
    // moves it upward.
    float p = Math.floorMod(now, 3600) / 3600f;
    int hop = (still || p > 0.10f) ? 0 : -Math.round((float) Math.sin(p / 0.10f * Math.PI) * 3f);
    g.pose().pushMatrix();
    g.pose().translate(x, y + hop);
    g.pose().scale(1.5f, 1.5f);
    Fx.sprite(g, Fx.SNOWMAN, 0, 0, 12, 16, 0xFFFFFFFF);
    // The blink runs on its own 4.3-second cycle shifted by 1700 ms and lasts about 150 ms. It is
    // drawn before popMatrix so it scales with the sprite.
    float b = Math.floorMod(now + 1700, 4300) / 4300f;
    if (!still && b < 0.035f) {                 // brief blink
      g.fill(4, 4, 5, 5, 0xFFFFFFFF);
      g.fill(7, 4, 8, 5, 0xFFFFFFFF);
    }
    g.pose().popMatrix();
  }

  private static void slotLights(GuiGraphicsExtractor g, int sx, int sy, long now, boolean still) {
    // Eight bulb positions around a 16 px slot, covering the corners and edge midpoints, each
    // placed 2 px outside the slot.
    int[][] at = {{-2, -2}, {7, -2}, {16, -2}, {16, 7}, {16, 16}, {7, 16}, {-2, 16}, {-2, 7}};
    int step = still ? 0 : (int) (now / 140L);
    Fx.glow(g, sx - 1, sy - 1, 18, 18, 0xFFE8A0, 0.55f);
    for (int i = 0; i < at.length; i++) {
      // Every fourth bulb is dark, and the dark one moves every 140 ms, producing a chasing
      // effect.
      boolean lit = still || Math.floorMod(i - step, 4) != 0;
      int rgb = BULBS[i % BULBS.length];
      int x = sx + at[i][0], y = sy + at[i][1];
      if (lit) Fx.halo(g, x + 1, y + 1, 3, rgb, 0.9f);
      g.fill(x, y, x + 2, y + 2, lit ? 0xFF000000 | rgb : Pixels.mix(0xFF000000 | rgb, 0xFF000000, 0.6f));
    }
  }

  /** A few large flakes turning as they drift down above the panels. */
  @Override
  public void top(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
    // Nothing is drawn for still frames.
    if (still) return;
    float sec = now / 1000f;
    for (int i = 0; i < 9; i++) {
      int n = 700 + i * 17;
      float span = h + 20;
      float yy = -10 + (Fx.hash(n) * span + sec * (11 + Fx.hash(n + 1) * 8)) % span;
      float xx = Fx.hash(n + 2) * w + (float) Math.sin(sec * 0.4f + i) * 9f;
      g.pose().pushMatrix();
      g.pose().translate(xx, yy);
      // Odd-indexed flakes spin the opposite way.
      g.pose().rotate(sec * (0.4f + Fx.hash(n + 3)) * (i % 2 == 0 ? 1 : -1));
      Fx.sprite(g, Fx.SNOWFLAKE, -4, -4, 9, 9, 0xB0FFFFFF);
      g.pose().popMatrix();
    }
  }

  @Override
  public void opened(float ax, float ay, long now) {
    if (!Settings.decorations()) return;          // decorations off: no gift, no confetti
    // The low 16 bits of the time seed the burst, so successive openings scatter differently.
    int seed = (int) (now & 0xFFFF);
    float s = 2f;
    // The gift pops in at the anchor. The lid starts 12*s above it and is thrown up and left under
    // gravity with a spin.
    Sparks.add().sprite(Fx.GIFT_BOX, 14, 11, 0xFFFFFFFF).at(ax, ay).scale(s, s * 0.9f)
        .pop(140f).life(0, 560, now).fades(false, true);
    Sparks.add().sprite(Fx.GIFT_LID, 16, 8, 0xFFFFFFFF).at(ax, ay - 12 * s).scale(s, s)
        .velocity(-28f, -120f).gravity(300f).spin(-260f).life(150, 1150, now).fades(false, true);
    // confetti burst lifted from the gift
    for (int i = 0; i < 22; i++) {
      int n = seed + i * 7;
      // Pieces are 3 px when the hash exceeds 0.6, otherwise 2 px; their start times stagger by 6
      // ms per piece.
      Sparks.add().square(Fx.hash(n) > 0.6f ? 3f : 2f, CONFETTI[i % CONFETTI.length])
          .at(ax, ay - 12 * s)
          .velocity((Fx.hash(n + 1) - 0.5f) * 170f, -(70 + Fx.hash(n + 2) * 130f))
          .gravity(230f).sway(3f, 1.5f).spin((Fx.hash(n + 3) - 0.5f) * 900f)
          .life(170 + i * 6, 1100 + (long) (Fx.hash(n + 4) * 500), now);
    }
    // a few sparkles winking up around it
    for (int i = 0; i < 5; i++) {
      int n = seed + 300 + i * 11;
      Sparks.add().sprite(Fx.STAR4, 7, 7, 0xFFFFF4C0)
          .at(ax + (Fx.hash(n) - 0.5f) * 50, ay - 20 - Fx.hash(n + 1) * 30)
          .pop(220f).life(220 + i * 70, 650, now);
    }
    // quiet snow puffing up underneath
    for (int i = 0; i < 10; i++) {
      int n = seed + 500 + i * 5;
      Sparks.add().square(2f, 0xE0FFFFFF).at(ax + (Fx.hash(n) - 0.5f) * 30f, ay - 6)
          .velocity((Fx.hash(n + 1) - 0.5f) * 60f, -(20 + Fx.hash(n + 2) * 40f))
          .gravity(40f).sway(4f, 0.8f).life(100, 1400, now);
    }
  }

  @Override
  public int sheen() { return 0xFFFFFF; }

  /* ---------------- menu background ---------------- */

  @Override
  public void menu(GuiGraphicsExtractor g, Screen s, int w, int h, long now, boolean still) {
    // Density is one flake per 1200 square pixels, capped at 240.
    snow(g, 0, 0, w, h, now, Math.min(240, w * h / 1200), 211, 0.9f, true, still);
    drift(g, 0, w, h, 13f, 5, 0.7f);
    if (Settings.decorations()) garland(g, -4, w + 4, 0, 2.5f, now, still, 1); // strung along the top lip
  }

  @Override
  public void title(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
    // clear, frozen sky
    g.fillGradient(0, 0, w, Math.round(h * 0.65f), 0xB0050E22, 0x8010305A);
    // The mid colour ends the upper gradient and starts the lower one, so the two meet without a
    // seam at 65% of the height.
    g.fillGradient(0, Math.round(h * 0.65f), w, h, 0x8010305A, 0x9030608C);
    // The draw order sets depth: sky, aurora, stars, back snow, far drift, pines, near drift,
    // foreground flakes; each layer overpaints the earlier ones.
    aurora(g, w, h, now, still);
    // stars
    for (int i = 0; i < 40; i++) {
      int x = Math.round(Fx.hash(900 + i) * w);
      // Stars are kept to the upper half, and their brightness varies from 0.3 to 0.9 with
      // twinkle.
      int y = Math.round(Fx.hash(950 + i) * h * 0.5f);
      g.fill(x, y, x + 1, y + 1, Pixels.withAlpha(0xFFFFFF, 0.3f + 0.6f * twinkle(now, i, still)));
    }
    // snowfall
    snow(g, 0, 0, w, h, now, Math.min(200, w * h / 1500), 301, 0.6f, false, still);
    // rolling drifts and a treeline
    drift(g, 0, w, h - 10, 26f, 11, 0.55f);
    for (int i = 0; i < 9; i++) {
      int px = Math.round(Fx.hash(400 + i) * w);
      // Pine bases sit between about h-14 and h-24; the near drift drawn afterwards at the full
      // height covers their lower parts.
      int base = h - 14 - Math.round(Fx.hash(410 + i) * 10);
      pine(g, px, base, 8 + Math.round(Fx.hash(420 + i) * 6));
    }
    drift(g, 0, w, h, 14f, 7, 0.9f);
    // foreground flakes
    snow(g, 0, 0, w, h, now, Math.min(70, w * h / 4000), 333, 0.95f, true, still);
    // a garland of festive lights over the top of the menu
    if (Settings.decorations()) garland(g, -4, w + 4, 0, 3f, now, still, 2);
  }

  private static void aurora(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
    float sec = still ? 0f : now / 1000f;
    int[] colours = {0x5AFFB0, 0x6AC8FF};
    for (int r = 0; r < 2; r++) {
      // Two ribbons sit at 16% and 26% of the height, each with its own colour and phase offsets.
      int base = Math.round(h * (0.16f + 0.10f * r));
      for (int x = 0; x < w; x += 2) {
        // The ribbon line is the sum of a slow 14 px sine and a faster 5 px sine drifting the
        // other way.
        float y = base + (float) Math.sin(x * 0.012f + sec * 0.25f + r * 2) * 14f
            + (float) Math.sin(x * 0.033f - sec * 0.4f + r) * 5f;
        float strength = 0.5f + 0.5f * (float) Math.sin(x * 0.02f + sec * 0.3f + r * 3);
        int a = Pixels.withAlpha(colours[r], 0.22f * strength);
        // A 22 px fade-in above the line and a 6 px fade-out below it make each ribbon brightest
        // at its wave line.
        int top = Math.round(y) - 22;
        g.fillGradient(x, top, x + 2, Math.round(y), Pixels.withAlpha(colours[r], 0f), a);
        g.fillGradient(x, Math.round(y), x + 2, Math.round(y) + 6, a,
            Pixels.withAlpha(colours[r], 0f));
      }
    }
  }

  private static void pine(GuiGraphicsExtractor g, int cx, int base, int height) {
    int trunk = 0xC0302018, dark = 0xD0123A2A, mid = 0xD0E6F4FF;
    g.fill(cx - 1, base - 2, cx + 1, base, trunk);
    for (int r = 0; r < height; r++) {
      int y = base - 2 - r;
      float k = (float) r / height;
      // The half-width narrows linearly going up. Every third row is widened by 1 px and gets a
      // pale inner line for snowy branches; with a height of 10, row 0 has a half-width of 6.
      int half = Math.max(1, Math.round((1f - k) * height * 0.45f + ((r % 3 == 0) ? 1 : 0)));
      g.fill(cx - half, y, cx + half, y + 1, dark);
      if (r % 3 == 0) g.fill(cx - half + 1, y, cx + half - 1, y + 1, mid);
    }
  }

  @Override
  public float[] logoOffset(long now) {
    // The logo bobs vertically by ±1.5 px on a 3.2-second cycle.
    return new float[] {0f, (float) Math.sin(now / 3200.0 * Math.PI * 2) * 1.5f};
  }

  @Override
  public float[] buttonShift(long age) { return new float[] {0f, -1f}; }

  @Override
  public void button(GuiGraphicsExtractor g, int x, int y, int w, int h, long age, long now, boolean still) {
    Fx.glow(g, x, y - 1, w, h, 0x8CCBFF, 0.9f);
    // The glow is always drawn; the lights need decorations and a button at least 40 px wide.
    if (!Settings.decorations() || w < 40) return;
    // a small string of chasing lights hangs just above the button
    int step = still ? 0 : (int) (age / 150L);
    for (int xx = x + 1; xx < x + w - 1; xx++) {
      // The wire repeats every 24 px with a 1 px sag at the middle of each span.
      float u = ((xx - x) % 24) / 24f;
      int yy = y - 3 + Math.round(2f * u * (1f - u));
      g.fill(xx, yy, xx + 1, yy + 1, 0xFF1E4A28);
    }
    int i = 0;
    for (int bx = x + 5; bx < x + w - 5; bx += 12, i++) {
      // Every third bulb is dark; the pattern advances every 150 ms of button age.
      boolean lit = still || Math.floorMod(i - step, 3) != 0;
      bulb(g, bx - 1, y - 2, BULBS[i % BULBS.length], lit ? 1f : 0.15f);
    }
  }

  @Override
  public void buttonEntered(int x, int y, int w, int h, long now) {
    for (int i = 0; i < 6; i++) {
      // The seed uses the low 12 bits of the time, stepped by 9 per particle so that each puff
      // gets distinct hash inputs.
      int n = (int) (now & 0xFFF) + i * 9;
      Sparks.add().square(2f, 0xE0FFFFFF).at(x + Fx.hash(n) * w, y - 1)
          .velocity((Fx.hash(n + 1) - 0.5f) * 30f, -(10 + Fx.hash(n + 2) * 25f))
          .gravity(60f).life(0, 700, now);
    }
  }

  @Override
  public void hotbar(GuiGraphicsExtractor g, int x, int y, long now, boolean still) {
    // A thin cap (amp 2.6, full growth) spanning 180 px above the bar.
    cap(g, x + 1, x + 181, y, 2.6f, 17, 1f);
  }

  @Override
  public void loadingFill(GuiGraphicsExtractor g, Theme t, int x0, int y0, int fillTo, int y1, float a, long now, boolean still) {
    int shift = still ? 0 : (int) (now / 45L);
    int red = Pixels.withAlpha(0xD8202A, a), white = Pixels.withAlpha(0xFFF4F0, a);
    for (int y = y0; y < y1; y++)
      for (int x = x0; x < fillTo; x += 2) {
        // Diagonal candy stripes 6 px wide: each row shifts the pattern by 2 px, and shift moves
        // it one pixel every 45 ms.
        boolean r = Math.floorMod((x + (y - y0) * 2 - shift) / 6, 2) == 0;
        // The last column is clipped at fillTo so the stripes never pass the fill edge.
        g.fill(x, y, Math.min(fillTo, x + 2), y + 1, r ? red : white);
      }
  }
}
