/*
 * Draws themed effects around game screens from static entry points that share per-screen state.
 * For screens that implement PanelScreen, beforeBackground records the panel's bounds and
 * first-seen time, paints the backdrop and pushes an animated pose. endBackground then draws under
 * the panel, and beforeDeferred draws over it and pops that pose, so the two calls must pair
 * within a frame. hud notices when the remembered panel is no longer the open screen and starts a
 * dissolve. Other methods feed drawn textures and text bounds to Legibility and draw furnace-style
 * fire.
 */
package dev.brilemex.immersivescreens;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector4f;

public final class ScreenFx {
    /**
     * Entrance lengths in milliseconds: 450 for a panel rising from a block, 750 for the plain
     * entrance. The glitch cycle is 6.5 seconds.
     */
    private static final long RISE_MS = 450, ENTER_MS = 750, GLITCH_PERIOD = 6500;

    /**
     * Per-screen animation record. The pushed flag says whether push left a matrix on the pose
     * stack that beforeDeferred still has to pop.
     */
    private static final class State extends ThemeArt.Panel {
        boolean pushed;
        FirePit fire;

        State() {
            // -1 marks a panel not yet seen by beforeBackground, which replaces it with the first
            // frame's time.
            opened = -1;
        }
    }

    /**
     * Weak keys let a closed screen's state be collected. The value holds the screen only through
     * a WeakReference, because a strong reference from the value would keep its own key alive.
     */
    private static final Map<Screen, State> STATES = new WeakHashMap<>();
    /**
     * Set only between beforeBackground and beforeDeferred for a themed panel, so hidePictures and
     * liftHoveredItem report false outside that span.
     */
    private static State current;
    /**
     * The last themed panel, its state and its theme. hud compares these with the open screen to
     * detect that the panel has closed.
     */
    private static Screen lastPanel;
    private static State lastState;
    private static Theme lastTheme;
    /**
     * When set by rememberView, this matrix is used instead of the camera's own
     * view-rotation-projection.
     */
    private static Matrix4f view;

    private ScreenFx() {
    }

    /**
     * Screens listed here get no theming at all.
     */
    public static boolean skip(Screen s) {
        return s instanceof ChatScreen
            || s instanceof BookViewScreen
            || s instanceof BookEditScreen
            || s instanceof AbstractSignEditScreen
            || s instanceof DeathScreen;
    }

    public static boolean themed(Screen s) {
        return Settings.active() && s != null && !skip(s);
    }

    private static State state(Screen s) {
        // The identity hash seeds per-panel timing offsets, so two panels open at once don't
        // glitch or shine in step.
        return STATES.computeIfAbsent(s, k -> {
            State p = new State();
            p.seed = System.identityHashCode(k);
            p.screen = new WeakReference<>(k);
            return p;
        });
    }

    private static boolean blockScreen(Screen s) {
        // Only the container screens left after these four exclusions may rise from the block
        // under the crosshair.
        return s instanceof AbstractContainerScreen
            && !(s instanceof InventoryScreen)
            && !(s instanceof CreativeModeInventoryScreen)
            && !(s instanceof MerchantScreen)
            && !(s instanceof AbstractMountInventoryScreen);
    }

    static float[] project(Vec3 p, int guiW, int guiH) {
        Minecraft mc = Minecraft.getInstance();
        Camera cam = mc.gameRenderer.mainCamera();
        if (cam == null || !cam.isInitialized()) {
            return null;
        }
        Vec3 c = cam.position();
        // The point is made relative to the camera position before transforming, so this matrix is
        // expected to carry rotation and projection only.
        Matrix4f m = view != null ? view : cam.getViewRotationProjectionMatrix(new Matrix4f());
        Vector4f v = new Vector4f((float) (p.x - c.x), (float) (p.y - c.y), (float) (p.z - c.z), 1f);
        m.transform(v);
        // A w near or below zero means the point is behind or at the camera, where dividing would
        // flip or blow up the result.
        if (v.w <= 0.01f) {
            return null;
        }
        float nx = v.x / v.w;
        float ny = v.y / v.w;
        // Points up to 30% beyond the screen edge are still accepted. Farther ones are rejected
        // and the panel uses the plain entrance.
        if (Math.abs(nx) > 1.3f || Math.abs(ny) > 1.3f) {
            return null;
        }
        // Maps NDC -1..1 to 0..size and flips y because GUI y grows downward. For example, nx=0.5
        // and ny=0.5 on a 400x240 GUI give (300, 60).
        return new float[]{(nx * 0.5f + 0.5f) * guiW, (1f - (ny * 0.5f + 0.5f)) * guiH};
    }

    /** Keeps the world's projection times its model-view, for {@link #project} to use. */
    public static void rememberView(Matrix4f projection, Matrix4f modelView) {
        view = new Matrix4f(projection).mul(modelView);
    }

    /** The tooltip's background, border start and border end in the theme's colours; null with no theme. */
    public static int[] tooltipColours() {
        Theme theme = Settings.theme();
        if (theme == null) {
            return null;
        }
        Pixels.Ramp frame = theme.ramp(Targets.Kind.TOOLTIP_FRAME);
        return new int[]{theme.ramp(Targets.Kind.TOOLTIP_BG).at(0f, 0f), frame.at(1f, 0f), frame.at(1f, 1f)};
    }

    public static void beforeBackground(Screen s, GuiGraphicsExtractor g) {
        // Cleared first so a screen that returns early leaves no stale panel for hidePictures.
        current = null;
        if (!themed(s) || !(s instanceof PanelScreen ps)) {
            return;
        }
        Theme theme = Settings.theme();
        long now = ImmersiveScreens.now();
        State p = state(s);
        p.x = ps.immersive$left();
        p.y = ps.immersive$top();
        p.w = ps.immersive$width();
        p.h = ps.immersive$height();

        // Runs only on the panel's first frame, which fixes the animation start time and the rise
        // origin.
        if (p.opened < 0) {
            p.opened = now;
            Minecraft mc = Minecraft.getInstance();
            HitResult hit = mc.hitResult;
            if (Settings.riseFromBlock()
                && blockScreen(s)
                && hit instanceof BlockHitResult br
                && hit.getType() == HitResult.Type.BLOCK) {
                // Aims at the targeted block's centre. If that point can't be projected, fromBlock
                // stays false and the panel uses the normal entrance.
                float[] a = project(Vec3.atCenterOf(br.getBlockPos()), g.guiWidth(), g.guiHeight());
                if (a != null) {
                    p.fromBlock = true;
                    p.ax = a[0];
                    p.ay = a[1];
                    Bats.burst(p.ax, p.ay, 5, Bats.SCREEN, now);
                    ThemeArt t = ThemeArt.of(theme);
                    if (t != null && !Settings.reducedMotion()) {
                        t.opened(p.ax, p.ay, now);
                    }
                }
            }
        }

        // Refreshed every frame so hud can tell when this panel disappears.
        lastPanel = s;
        lastState = p;
        lastTheme = theme;

        g.fillGradient(0, 0, g.guiWidth(), g.guiHeight(), theme.backdropTop(), theme.backdropBottom());
        ThemeArt t = ThemeArt.of(theme);
        if (t != null) {
            boolean still = Settings.reducedMotion();
            t.behind(g, p, now, still);
            if (p.fromBlock) {
                t.beam(g, p, now, still);
            }
            Sparks.draw(g, Sparks.BEHIND, now);
        } else if (p.fromBlock) {
            // Without theme art, the built-in beam joins the block to the panel.
            beam(g, p, theme, now);
        }

        // Must come after the backdrop so only panel content inherits the entrance transform.
        // beforeDeferred pops it.
        push(g, p, theme, now);
        current = p;
    }

    public static void endBackground(Screen s, GuiGraphicsExtractor g) {
        // The title screen keeps its own look, and panels draw their frame here instead of the
        // menu tint.
        if (!themed(s) || s instanceof TitleScreen) {
            return;
        }
        Theme theme = Settings.theme();
        long now = ImmersiveScreens.now();
        boolean still = Settings.reducedMotion();

        if (s instanceof PanelScreen) {
            State p = state(s);
            panelUnder(g, p, theme, now, still);
            return;
        }

        int w = g.guiWidth();
        int h = g.guiHeight();
        g.fillGradient(0, 0, w, h, theme.menuTintTop(), theme.menuTintBottom());
        ThemeArt t = ThemeArt.of(theme);
        if (t != null) {
            t.menu(g, s, w, h, now, still);
        } else if (theme == Theme.HALLOWEEN) {
            fog(g, w, h, now, still);
        } else {
            Fx.scanlines(g, 0, 0, w, h, 0x22000000);
            if (!still) {
                // The band loops every 4 seconds. At now=5000 its position is 0.25.
                Fx.scanBand(g, 0, 0, w, h, 0x0078F0FF, (now % 4000) / 4000f, 0.10f);
            }
        }
    }

    public static void beforeDeferred(Screen s, GuiGraphicsExtractor g) {
        // Ends Legibility's listening before overlays, so the effects drawn here are not reported
        // as screen content.
        Legibility.endFrame();
        // Uses get rather than state() so a frame without beforeBackground doesn't create an
        // entry.
        State p = s instanceof PanelScreen ? STATES.get(s) : null;
        // The pop happens even if theming was turned off mid-frame, so the pose stack stays
        // balanced. Only the overlay depends on themed.
        if (p != null && p.pushed) {
            if (themed(s)) {
                panelOver(g, p, Settings.theme(), ImmersiveScreens.now(), Settings.reducedMotion());
            }
            g.pose().popMatrix();
            p.pushed = false;
        }
        current = null;
        if (!themed(s)) {
            return;
        }
        long now = ImmersiveScreens.now();
        Bats.crossing(g.guiWidth(), g.guiHeight(), now);
        Bats.draw(g, Bats.SCREEN, now);
        ThemeArt t = ThemeArt.of(Settings.theme());
        if (t != null) {
            t.top(g, g.guiWidth(), g.guiHeight(), now, Settings.reducedMotion());
        }
        Sparks.draw(g, Sparks.SCREEN, now);
    }

    public static void hud(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        Screen open = mc.gui.screen();
        long now = ImmersiveScreens.now();

        // Fires once, on the first HUD frame after the remembered panel stops being the open
        // screen. The fields are then cleared whether or not a dissolve starts.
        if (lastPanel != null && open != lastPanel) {
            State p = lastState;
            if (Settings.active()
                && Settings.breakOnClose()
                && !Settings.reducedMotion()
                && p != null
                && lastTheme == Settings.theme()) {
                Dissolve.start(p.x, p.y, p.w, p.h, lastTheme, now);
                Bats.burst(p.x + p.w / 2f, p.y + p.h / 2f, 3, Bats.HUD, now);
            }
            lastPanel = null;
            lastState = null;
        }
        Dissolve.draw(g, now);
        Bats.draw(g, Bats.HUD, now);
        Sparks.draw(g, Sparks.HUD, now);
    }

    public static boolean hidePictures() {
        State p = current;
        if (p == null || p.opened < 0 || Settings.reducedMotion()) {
            return false;
        }
        long age = ImmersiveScreens.now() - p.opened;
        // True during the entrance animation. For example, a block-risen panel opened at 1000
        // hides pictures until now reaches 1450.
        return age < (p.fromBlock ? RISE_MS : ENTER_MS);
    }

    public static boolean liftHoveredItem() {
        return current != null && !Settings.reducedMotion();
    }

    public static void beginFrame(Screen s) {
        // Legibility collects draws only for container screens while theming is active, and any
        // other screen ends collection.
        if (Settings.active() && s instanceof AbstractContainerScreen) {
            Legibility.beginFrame();
        } else {
            Legibility.endFrame();
        }
    }

    public static void endFrame() {
        Legibility.endFrame();
    }

    public static void blitted(GuiGraphicsExtractor g, Identifier tex,
                               int x0, int y0, int x1, int y1,
                               float u0, float u1, float v0, float v1) {
        // The mod's own textures are ignored, so its decorations don't count as screen content.
        if (!Legibility.listening() || "immersivescreens".equals(tex.getNamespace())) {
            return;
        }
        String id = tex.toString();
        if (SpriteFinder.GUI_ATLAS.equals(tex)) {
            // Finds the atlas sprite under the middle of the drawn UV range.
            TextureAtlasSprite s = SpriteFinder.at((u0 + u1) / 2f, (v0 + v1) / 2f);
            if (s == null) {
                id = null;
            } else if ("immersivescreens".equals(s.contents().name().getNamespace())) {
                return;
            } else {
                id = s.contents().name().toString();
                float su = s.getU1() - s.getU0();
                float sv = s.getV1() - s.getV0();
                if (su <= 0 || sv <= 0) {
                    id = null;
                } else {
                    // Rescales atlas UVs into the sprite's 0..1 space. For a sprite spanning U
                    // 0.25..0.5, u 0.25..0.375 becomes 0..0.5.
                    u0 = (u0 - s.getU0()) / su;
                    u1 = (u1 - s.getU0()) / su;
                    v0 = (v0 - s.getV0()) / sv;
                    v1 = (v1 - s.getV0()) / sv;
                }
            }
        }
        // Corners go through the current pose so the recorded rectangle matches where the animated
        // panel really lands.
        Vector2f a = g.pose().transformPosition(x0, y0, new Vector2f());
        Vector2f b = g.pose().transformPosition(x1, y1, new Vector2f());
        Legibility.drawn(id, a.x, a.y, b.x, b.y, u0, v0, u1, v1);
    }

    public static int textColour(GuiGraphicsExtractor g, Font font, FormattedCharSequence text,
                                 int x, int y, int colour) {
        if (!Legibility.listening() || !Settings.active()) {
            return colour;
        }
        Screen cs = Minecraft.getInstance().gui.screen();
        if (!(cs instanceof AbstractContainerScreen)) {
            return colour;
        }
        Vector2f a = g.pose().transformPosition(x, y, new Vector2f());
        // The box is the text's width by 8 pixels tall. min and max below put the corners in order
        // in case the pose flips them.
        Vector2f b = g.pose().transformPosition(x + font.width(text), y + 8, new Vector2f());
        // Container screens whose class is outside the net.minecraft package are passed as dark to
        // Legibility.
        boolean dark = !cs.getClass().getName().startsWith("net.minecraft.");
        return Legibility.textColour(colour,
            Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y),
            Settings.theme().label(), dark);
    }

    public static void fire(Screen s, GuiGraphicsExtractor g, int x, int y, float burnTime, boolean lit) {
        if (!themed(s) || !lit) {
            return;
        }
        State p = state(s);
        if (p.fire == null) {
            p.fire = new FirePit();
        }
        p.fire.update(ImmersiveScreens.now(), burnTime, Settings.reducedMotion());
        // Maps burn fraction to a count of active rows. burnTime 0 gives 1, 0.5 gives ceil(6.5)+1
        // = 8, and 1 gives 14.
        int active = (int) Math.ceil(burnTime * 13) + 1;
        p.fire.draw(g, x, y, active, Settings.theme().fire(), Settings.theme().chunky());
    }

    private static void push(GuiGraphicsExtractor g, State p, Theme theme, long now) {
        // Pushed even under reduced motion so beforeDeferred always finds a matrix to pop.
        g.pose().pushMatrix();
        p.pushed = true;
        if (Settings.reducedMotion()) {
            return;
        }
        long age = now - p.opened;
        float cx = p.x + p.w / 2f;
        if (p.fromBlock && age < RISE_MS) {
            float t = age / (float) RISE_MS;
            // Scale starts at 6% and reaches full size with an overshooting ease. Meanwhile the
            // panel's bottom centre slides from the projected block point to its own place.
            float s = 0.06f + 0.94f * Fx.easeOutBack(t);
            float k = Fx.easeOutCubic(t);
            float px = cx;
            float py = p.y + p.h;
            float ox = p.ax + (px - p.ax) * k;
            float oy = p.ay + (py - p.ay) * k;
            // Translate, scale, translate back makes the scaling pivot on the panel's bottom
            // centre, which sits at (ox, oy).
            g.pose().translate(ox, oy);
            g.pose().scale(s, s);
            g.pose().translate(-px, -py);
        } else if (!p.fromBlock && age < ENTER_MS) {
            float t = age / (float) ENTER_MS;
            float cy = p.y + p.h / 2f;
            ThemeArt art = ThemeArt.of(theme);
            if (art != null) {
                art.enter(g, p, t);
            } else if (theme == Theme.HALLOWEEN) {
                // Keyframes drop the panel from 34 px above with a tilt, bounce past its place,
                // then settle to zero offset and rotation by t=1.
                float dy = Fx.keys(t, new float[]{0, 0.55f, 0.75f, 1}, new float[]{-34, 5, -2, 0});
                float rot = Fx.keys(t, new float[]{0, 0.55f, 0.75f, 1}, new float[]{-4, 2, -1, 0});
                g.pose().translate(cx, cy + dy);
                g.pose().rotate((float) Math.toRadians(rot));
                g.pose().translate(-cx, -cy);
            } else {
                // Keyframes show a thin 60%-wide line, which widens to full width by t=0.35, opens
                // vertically with a 4% overshoot by 0.70, then settles.
                float sx = Fx.keys(t, new float[]{0, 0.35f, 0.70f, 1}, new float[]{0.60f, 1.0f, 1.00f, 1.0f});
                float sy = Fx.keys(t, new float[]{0, 0.35f, 0.70f, 1}, new float[]{0.02f, 0.02f, 1.04f, 1.0f});
                g.pose().translate(cx, cy);
                g.pose().scale(sx, sy);
                g.pose().translate(-cx, -cy);
            }
        }

        // The hologram jitter applies outside the entrance too, whenever glitchOffset reports a
        // step.
        if (theme == Theme.HOLOGRAM) {
            int dx = glitchOffset(p, now);
            if (dx != 0) {
                g.pose().translate(dx, 0);
            }
        }
    }

    private static int glitchOffset(State p, long now) {
        // The seed shifts each panel's cycle by up to 4095 ms. Glitches occupy the window from 92%
        // to 97% of the 6500 ms period, about 325 ms.
        long phase = Math.floorMod(now + (p.seed & 0xFFF), GLITCH_PERIOD);
        float f = phase / (float) GLITCH_PERIOD;
        if (f < 0.92f || f > 0.97f) {
            return 0;
        }
        // Each step lasts 0.0125 of the period, about 81 ms. For example, f=0.94 gives k=1, a
        // 3-pixel left shift, and f=0.97 gives k=4, no shift.
        int k = (int) ((f - 0.92f) / 0.0125f);
        return switch (k) {
            case 0 -> 2;
            case 1 -> -3;
            case 2 -> 1;
            default -> 0;
        };
    }

    private static void beam(GuiGraphicsExtractor g, State p, Theme theme, long now) {
        int bottom = Math.round(p.ay);
        int top = p.y + p.h;
        // Skipped when the block point is less than 6 px below the panel bottom, including when it
        // sits above it.
        if (bottom - top < 6) {
            return;
        }
        long age = now - p.opened;
        float grow = Settings.reducedMotion() ? 1f : Fx.easeOutCubic(age / (float) RISE_MS);
        int height = Math.round((bottom - top) * grow);
        int cx = Math.round(p.x + p.w / 2f);
        for (int k = 0; k < height; k++) {
            // The full span is the divisor rather than the grown height, so row widths stay fixed
            // while the beam grows. max(1, ...) guards the division.
            float t = (float) k / Math.max(1, (bottom - top));
            // The half-width widens from 10 px at the block to 45% of the panel width where it
            // meets the panel.
            int half = Math.round(10 + (p.w * 0.45f - 10) * t);
            int colour;
            if (theme == Theme.HALLOWEEN) {
                int c = Pixels.mix(0xFFFF9628, 0xFF9632C8, t);
                colour = Pixels.withAlpha(c, 0.38f * (1f - 0.5f * t));
            } else {
                // The 4-row stripe pattern moves one row every 40 ms, with 2 bright rows in each
                // 4.
                boolean stripe = Math.floorMod(k + (int) (now / 40), 4) < 2;
                colour = Pixels.withAlpha(0x4FE0FF, stripe ? 0.30f : 0.14f);
            }
            g.fill(cx - half, bottom - k - 1, cx + half, bottom - k, colour);
        }
    }

    private static void panelUnder(GuiGraphicsExtractor g, State p, Theme theme, long now, boolean still) {
        ThemeArt art = ThemeArt.of(theme);
        if (art != null) {
            art.under(g, p, now, still);
            return;
        }
        int x = p.x, y = p.y, w = p.w, h = p.h;
        // The glow breathes between 0.8 and 1.0 on a 2.6-second sine.
        float pulse = still ? 1f : 0.80f + 0.20f * (float) Math.sin(now / 2600.0 * Math.PI * 2);
        Fx.glow(g, x, y, w, h, theme.glow(), pulse);
        if (theme == Theme.HALLOWEEN) {
            Fx.frame(g, x - 1, y - 1, w + 2, h + 2, 2, theme.frame());
        } else {
            Fx.frame(g, x, y, w, h, 1, theme.frame());
            Fx.scanlines(g, x + 1, y + 1, w - 2, h - 2, 0x1882F0FF);
            if (!still) {
                Fx.scanBand(g, x + 1, y + 1, w - 2, h - 2, 0x008CF0FF, (now % 3400) / 3400f, 0.22f);
                long age = now - p.opened;
                // For the plain entrance, a cyan flash fades from alpha 0.55 to 0 over the first
                // 375 ms. At 187.5 ms it is about 0.275.
                if (!p.fromBlock && age < ENTER_MS * 0.5f) {
                    float k = 0.55f * (1f - age / (ENTER_MS * 0.5f));
                    g.fill(x, y, x + w, y + h, Pixels.withAlpha(0x00E8FFFF, k));
                }
            }
        }
    }

    private static void panelOver(GuiGraphicsExtractor g, State p, Theme theme, long now, boolean still) {
        int x = p.x, y = p.y, w = p.w, h = p.h;
        ThemeArt art = ThemeArt.of(theme);
        if (art != null) {
            int rgb = art.sheen();
            // A negative sheen colour from the theme art turns the sweep off.
            if (!still && rgb >= 0) {
                // The sheen sweeps during the first 55% of a 5.5-second cycle, offset per panel by
                // up to 2047 ms, with progress rescaled to 0..1.
                float cphase = Math.floorMod(now + (p.seed & 0x7FF), 5500) / 5500f;
                if (cphase < 0.55f) {
                    Fx.sheen(g, x - 1, y - 1, w + 2, h + 2, 1, rgb, cphase / 0.55f, 0.80f);
                }
            }
            art.over(g, p, now, still);
            return;
        }

        if (!still) {
            float cphase = Math.floorMod(now + (p.seed & 0x7FF), 5500) / 5500f;
            if (cphase < 0.55f) {
                int t = theme == Theme.HALLOWEEN ? 2 : 1;
                Fx.sheen(g, x - 1, y - 1, w + 2, h + 2, t,
                    theme == Theme.HALLOWEEN ? 0x00FFF0C0 : 0x00EFFDFF, cphase / 0.55f, 0.95f);
            }
        }

        if (theme == Theme.HALLOWEEN) {
            if (Settings.decorations()) {
            Fx.sprite(g, Fx.WEB, x + w - 26, y - 10, 34, 34, 0xD8FFFFFF);

            // The spider's thread length swings between 12 and 20 px with a 6.4-second period, and
            // rests at 14 px when motion is reduced.
            float drop = still ? 14 : 12 + 8 * (float) Math.sin(now / 3200.0 * Math.PI);
            int sx = x + w + 4;
            g.fill(sx + 3, y + 4, sx + 4, y + 4 + Math.round(drop), 0xCCE6DCF0);
            Fx.sprite(g, Fx.SPIDER, sx, y + 3 + Math.round(drop), 7, 7, 0xFFFFFFFF);

            float flick = still ? 1f : flicker(now);
            int pcx = x - 1;
            int pcy = y + h - 2;
            Fx.halo(g, pcx, pcy, 14, 0x00FF8A1F, 0.6f * flick);
            // Pumpkin brightness follows the flicker clamped to 1: 1.5 gives 255 grey and 0.75
            // gives about 231.
            int c = Math.round(160 + 95 * Pixels.clamp01(flick));
            Fx.sprite(g, Fx.PUMPKIN, pcx - 9, pcy - 10, 18, 18, 0xFF000000 | c << 16 | c << 8 | c);
            }
            if (!still) {
                embers(g, p, theme, now);
            }
        } else {
            Fx.brackets(g, x, y, w, h, 0xFFBFF6FF);

            if (Settings.decorations()) {
            Fx.projector(g, x, y + h + 1, w, 0x004FE0FF, 0.30f);
            }

            // While the hologram jitter is active, coloured edge bars and a horizontal band
            // appear. The band jumps to a new hashed row every 50 ms.
            if (!still && glitchOffset(p, now) != 0) {
                g.fill(x - 3, y + 4, x - 2, y + h - 4, 0xB0FF4FD8);
                g.fill(x + w + 2, y + 4, x + w + 3, y + h - 4, 0xB04FFFB0);
                int band = y + (int) (Fx.hash((int) (now / 50)) * (h - 6));
                g.fill(x, band, x + w, band + 2, 0x60FF4FD8);
            }

            if (!still) {
                embers(g, p, theme, now);
            }
        }
    }

    private static float flicker(long now) {
        // On a 2.6-second cycle, three spans of about 104 ms brighten, dim and brighten again. The
        // rest of the cycle stays at 1.
        float f = Math.floorMod(now, 2600) / 2600f;
        if (f > 0.44f && f < 0.48f) {
            return 1.5f;
        }
        if (f >= 0.48f && f < 0.52f) {
            return 0.75f;
        }
        if (f >= 0.52f && f < 0.56f) {
            return 1.35f;
        }
        return 1f;
    }

    private static void embers(GuiGraphicsExtractor g, State p, Theme theme, long now) {
        int n = 10;
        for (int i = 0; i < n; i++) {
            // Each of the 10 embers has its own hashed period and phase, so they don't rise
            // together.
            long period = 2400 + (long) (Fx.hash(i * 7 + 1) * 1200);
            float ph = (float) Math.floorMod(now + (long) (Fx.hash(i * 7 + 2) * period), period) / period;
            // Even embers rise on the left of the panel and odd ones on the right, each placed a
            // hashed distance of up to 8 px beyond a 4 px gap.
            boolean left = (i % 2) == 0;
            float bx = left ? p.x - 4 - Fx.hash(i * 7 + 3) * 8 : p.x + p.w + 4 + Fx.hash(i * 7 + 3) * 8;
            float by = p.y + p.h - 4;
            // Each ember rises by at most 90 px or 70% of the panel height, whichever is less, and
            // sways 3 px sideways.
            float yy = by - ph * Math.min(90, p.h * 0.7f);
            float xx = bx + (float) Math.sin((ph + i) * Math.PI * 2) * 3;
            // Alpha ramps up over the first 15% of the cycle, then fades to zero by its end. Every
            // third ember is 2 px square.
            float a = ph < 0.15f ? ph / 0.15f : 1f - (ph - 0.15f) / 0.85f;
            int size = (i % 3 == 0) ? 2 : 1;
            int x0 = Math.round(xx), y0 = Math.round(yy);
            g.fill(x0, y0, x0 + size, y0 + size, Pixels.withAlpha(theme.mote(), 0.90f * a));
        }
    }

    static void fog(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {
        // A purple haze fills the bottom 30% of the screen.
        int top = Math.round(h * 0.70f);
        g.fillGradient(0, top, w, h, 0x00A05AC8, 0x48A05AC8);
        float shift = still ? 0 : (float) Math.sin(now / 9000.0 * Math.PI * 2) * 30;
        for (int i = 0; i < 4; i++) {
            int bw = Math.round(w * 0.45f);
            // Four bands, each 45% of the width, start a third of the width apart. Neighbouring
            // bands drift in opposite directions by up to 30 px over 9 seconds, wrapping over the
            // width plus one band.
            int bx = Math.round((shift * (i % 2 == 0 ? 1 : -1) + i * w * 0.33f) % (w + bw)) - bw / 3;
            int by = h - 18 - i * 9;
            g.fillGradient(bx, by, bx + bw, by + 10, 0x00DCC8FF, 0x16DCC8FF);
        }
    }
}
