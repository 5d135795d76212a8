package dev.brilemex.immersivescreens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.renderer.RenderPipelines;

/**
 * The title screen: the themed sky and the motion of the Minecraft logo, held still when
 * reduced motion is on.
 */
public final class TitleFx {
    private TitleFx() {}

    /** The sky — scenery behind everything (panorama, logo and buttons draw on top). */
    public static void sky(GuiGraphicsExtractor g, int w, int h) {
        Theme theme = Settings.theme();
        // With no theme, nothing is added behind the panorama.
        if (theme == null) return;
        long now = ImmersiveScreens.now();
        boolean still = Settings.reducedMotion();

        // A theme with ThemeArt draws its own sky; the built-in scenes below are only for themes
        // without it.
        ThemeArt art = ThemeArt.of(theme);
        if (art != null) {
            art.title(g, w, h, now, still);
            return;
        }

        if (theme == Theme.HALLOWEEN) {
            // A moon over a dusky gradient, ending in fog.
            g.fillGradient(0, 0, w, Math.round(h * 0.6f), 0x9A0C0412, 0x60341340);
            g.fillGradient(0, Math.round(h * 0.6f), w, h, 0x60341340, 0x80B4502C);
            int mx = w - 64, my = 30;
            Fx.halo(g, mx, my, 26, 0x00F4E6C4, 0.55f);
            Fx.sprite(g, Fx.MOON, mx - 12, my - 12, 24, 24, 0xF0FFFFFF);
            g.fillGradient(0, 0, w, 24, 0x70000000, 0x00000000);
            ScreenFx.fog(g, w, h, now, still);
            return;
        }

        // Otherwise: a dark gradient over a perspective grid floor.
        g.fillGradient(0, 0, w, h, 0xA0020A16, 0x900E3657);
        grid(g, w, h, now, still);
        Fx.scanlines(g, 0, 0, w, h, 0x30000000);
        if (!still) Fx.scanBand(g, 0, 0, w, h, 0x78F0FF, (now % 4000) / 4000f, 0.16f);
    }

    /** Drawn over the title screen: bats, then the theme art's top layer and sparks. */
    public static void after(GuiGraphicsExtractor g, int w, int h) {
        if (!Settings.active()) return;
        long now = ImmersiveScreens.now();
        Bats.crossing(w, h, now);
        Bats.draw(g, Bats.SCREEN, now);
        ThemeArt art = ThemeArt.of(Settings.theme());
        if (art != null) {
            art.titleTop(g, w, h, now, Settings.reducedMotion());
            Sparks.draw(g, Sparks.SCREEN, now);
        }
    }

    /**
     * A perspective floor: horizontal lines that spread out towards the bottom and scroll
     * forward, plus lines fanning out from the centre of the horizon.
     */
    private static void grid(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        int horizon = Math.round(h * 0.72f);
        // drift runs from 0 to 1 every 2 s. Adding it to the line index slides each line towards
        // the next one's place, so the scroll loops without a jump. depth stays below 1, so y
        // stays above h. Squaring it bunches lines near the horizon: at depth 0.5 a line sits a
        // quarter of the way down.
        float drift = still ? 0f : (now % 2000) / 2000f;

        for (int i = 0; i < 9; i++) {
            float depth = (i + drift) / 9f;
            int y = horizon + Math.round((h - horizon) * depth * depth);
            g.fill(0, y, w, y + 1, Pixels.withAlpha(0x4FE0FF, 0.10f + 0.25f * depth));
        }

        int cx = w / 2;
        for (int k = -12; k <= 12; k++) {
            for (int s = 0; s < 8; s++) {
                float t0 = s / 8f, t1 = (s + 1) / 8f;
                int y0 = horizon + Math.round((h - horizon) * t0);
                int y1 = horizon + Math.round((h - horizon) * t1);
                // The spacing between fan lines grows from 18 px at the horizon to 108 px at the
                // bottom. Each line is 8 short vertical fills, because fill cannot draw a slant.
                int x = cx + Math.round(k * (18f + 90f * t0));
                g.fill(x, y0, x + 1, y1, Pixels.withAlpha(0x4FE0FF, 0.08f + 0.14f * t0));
            }
        }
        // The horizon itself, brighter than the rest.
        g.fillGradient(0, horizon - 6, w, horizon + 2, 0x004FE0FF, 0x504FE0FF);
    }

    // ---- The logo ----

    /** Tints the white logo with the theme's hue. */
    public static int logoColour(int colour) {
        Theme theme = Settings.theme();
        if (theme == null) return colour;
        // Keeps the caller's alpha and replaces only the RGB.
        return (colour & 0xFF000000) | theme.logo();
    }

    public static void logoBegin(GuiGraphicsExtractor g) {
        // The push happens even when returning early, so the pop in logoEnd always has a match.
        g.pose().pushMatrix();
        Theme theme = Settings.theme();
        if (theme == null || Settings.reducedMotion()) return;
        long now = ImmersiveScreens.now();
        ThemeArt art = ThemeArt.of(theme);
        if (art != null) {
            float[] o = art.logoOffset(now);
            g.pose().translate(o[0], o[1]);
            return;
        }
        if (theme == Theme.HALLOWEEN) {
            // A ±2 px vertical bob with a 2.4 s period.
            float y = (float) Math.sin((now / 2400.0) * Math.PI * 2) * 2f;
            g.pose().translate(0f, y);
        } else {
            g.pose().translate(logoJump(now), 0f);
        }
    }

    /**
     * Every 3.2 s the logo briefly jumps sideways: 4 px left, then 3 px right, for about
     * 190 ms in all; zero the rest of the time.
     */
    private static int logoJump(long now) {
        long cycle = 3200;
        // floorMod keeps t in [0, 1) even for negative now. 0.86 to 0.88 is 64 ms at -4; 0.88 to
        // 0.92 is 128 ms at +3.
        float t = Math.floorMod(now, cycle) / (float) cycle;
        if (t > 0.86f && t < 0.88f) return -4;
        if (t >= 0.88f && t < 0.92f) return 3;
        return 0;
    }

    public static void logoEnd(GuiGraphicsExtractor g, int width, int heightOffset, float alpha) {
        // Popped first, so the copies below are not shifted by the jump as well.
        g.pose().popMatrix();
        Theme theme = Settings.theme();
        ThemeArt art = ThemeArt.of(theme);
        if (art != null) {
            art.logoAfter(g, width, heightOffset, alpha, ImmersiveScreens.now(), Settings.reducedMotion());
            return;
        }
        if (theme != Theme.HOLOGRAM || Settings.reducedMotion()) return;

        long now = ImmersiveScreens.now();
        int jump = logoJump(now);
        if (jump == 0) return;

        // While the logo jumps: two tinted copies offset to either side.
        int a = Math.round(Pixels.clamp01(alpha) * 150);
        // Centres the 256 px logo. The blit takes its top 256×44 from a 256×64 texture.
        int x = width / 2 - 128;
        g.blit(RenderPipelines.GUI_TEXTURED, LogoRenderer.MINECRAFT_LOGO,
                x - jump * 2, heightOffset, 0, 0, 256, 44, 256, 64, (a << 24) | 0xFF4FD8);
        g.blit(RenderPipelines.GUI_TEXTURED, LogoRenderer.MINECRAFT_LOGO,
                x + jump * 2, heightOffset, 0, 0, 256, 44, 256, 64, (a << 24) | 0x4FFFB0);
    }
}
