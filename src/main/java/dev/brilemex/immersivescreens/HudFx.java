package dev.brilemex.immersivescreens;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Polish on the hotbar: a breathing glow, then the theme's own touch in {@link ThemeArt}. */
public final class HudFx {
    private HudFx() {}

    public static void hotbar(GuiGraphicsExtractor g) {
        Theme t = Settings.theme();
        if (t == null) {
            return;
        }
        int w = g.guiWidth();
        int h = g.guiHeight();
        // The hotbar box is 182 by 22, centred horizontally and flush with the bottom edge. The
        // glow and the scan line below both use this box.
        int x = w / 2 - 91;
        int y = h - 22;
        long now = ImmersiveScreens.now();
        boolean still = Settings.reducedMotion();

        // A three-second pulse, held steady under reduced motion.
        float pulse = still ? 0.8f : 0.65f + 0.25f * (float) Math.sin(now / 3000.0 * Math.PI * 2);
        Fx.glow(g, x, y, 182, 22, t.glow(), pulse);

        ThemeArt art = ThemeArt.of(t);
        if (art != null) {
            art.hotbar(g, x, y, now, still);
        }

        // Hologram: a scan line sweeps the bar during the first 40% of every five seconds.
        if (t == Theme.HOLOGRAM && !still) {
            float p = Math.floorMod(now, 5000) / 5000f;
            if (p < 0.4f) {
                // p/0.4 runs from 0 to 1 over the first two seconds, so the line crosses all 182
                // pixels. For example, now mod 5000 = 1000 gives p = 0.2 and lx = x + 91.
                int lx = x + Math.round(182 * (p / 0.4f));
                g.fill(lx, y + 1, lx + 2, y + 21, 0x40BFF6FF);
            }
        }
    }
}
