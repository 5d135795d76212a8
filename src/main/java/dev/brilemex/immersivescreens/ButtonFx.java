package dev.brilemex.immersivescreens;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Per-button hover effects on themed screens: label colour, hover shift, focus glow,
 * decorations and the shine sweep.
 *
 * <p>{@link #before} runs ahead of a widget's own rendering and {@link #after} right after
 * it; any matrix pushed in {@code before} is popped in {@code after}.
 */
public final class ButtonFx {

    private static final class State {
        boolean hovered;
        long since = -1L;
    }

    /**
     * Weak keys let a widget's hover state vanish once the widget itself is no longer reachable,
     * so closed screens leave nothing behind.
     */
    private static final Map<AbstractWidget, State> STATES = new WeakHashMap<>();

    /** The label colour to apply this frame, or -1 for "use what Minecraft would". */
    private static int label = -1;
    private static boolean pushed;

    private ButtonFx() {}

    /**
     * Replaces the label colour with the themed one while a button is being drawn,
     * keeping the original alpha. See {@link #label}.
     */
    public static int labelColour(int original) {
        if (label < 0) {
            return original;
        }
        return Pixels.keepAlpha(original, label);
    }

    /** "Are we drawing a themed screen right now?" */
    private static boolean themedNow() {
        Theme theme = Settings.theme();
        return theme != null && ScreenFx.themed(Minecraft.getInstance().gui.screen());
    }

    public static void before(AbstractWidget w, GuiGraphicsExtractor g) {
        // Reset first, so that a value left from the last widget never carries into one drawn on
        // an unthemed screen.
        pushed = false;
        label = -1;

        if (!themedNow()) {
            return;
        }
        Theme theme = Settings.theme();

        long now = ImmersiveScreens.now();
        // Inactive buttons never count as hovered, so they get no entry stamp and no shift.
        boolean hovered = w.active && w.isHoveredOrFocused();
        State st = STATES.computeIfAbsent(w, k -> new State());
        ThemeArt art = ThemeArt.of(theme);

        if (hovered != st.hovered) {
            st.hovered = hovered;
            st.since = now;
            // The hover entry: let the theme art stamp the button's geometry.
            if (hovered && art != null && !Settings.reducedMotion()) {
                art.buttonEntered(w.getX(), w.getY(), w.getWidth(), w.getHeight(), now);
            }
        }

        label = w.active ? theme.buttonText(hovered) : -1;

        // The hover shift, undone by the popMatrix in after().
        if (Settings.reducedMotion() || !hovered || st.since < 0) {
            return;
        }
        long age = now - st.since;
        float dx = 0;
        float dy = 0;
        if (art != null) {
            float[] shift = art.buttonShift(age);
            dx = shift[0];
            dy = shift[1];
        } else if (theme == Theme.HALLOWEEN) {
            dy = -1;
        } else if (age < 320) {
            // A 320 ms wiggle in 80 ms steps: age 0–79 gives dx 2, 80–159 gives -2, 160–239 gives
            // 1, and 240–319 gives 0.
            int step = (int) (age / 80);
            dx = step == 0 ? 2f : step == 1 ? -2f : step == 2 ? 1f : 0f;
        }
        if (dx != 0f || dy != 0f) {
            g.pose().pushMatrix();
            g.pose().translate(dx, dy);
            pushed = true;
        }
    }

    public static void after(AbstractWidget w, GuiGraphicsExtractor g) {
        label = -1; // drop the label override, on every path out
        // before() and after() share one static flag, so they must run strictly in pairs around
        // one widget with no nesting, or a matrix is popped for the wrong widget.
        if (pushed) {
            g.pose().popMatrix();
            pushed = false;
        }
        if (!themedNow()) {
            return;
        }
        State st = STATES.get(w);
        if (st == null || !st.hovered || !w.active) {
            return;
        }

        Theme theme = Settings.theme();
        long now = ImmersiveScreens.now();
        // A state with no start time gets a large age, so the timed effects (side bars under 320,
        // shine under 600) are skipped and the pumpkin is drawn fully grown.
        long age = st.since < 0 ? 10_000 : now - st.since;
        boolean still = Settings.reducedMotion();
        int x = w.getX(), y = w.getY(), bw = w.getWidth(), bh = w.getHeight();

        ThemeArt art = ThemeArt.of(theme);
        if (art != null) {
            art.button(g, x, y, bw, bh, age, now, still);
            return;
        }

        // Themes without their own art keep the procedural fallback.
        float lift = theme == Theme.HALLOWEEN && !still ? -1f : 0f;

        // Base focus glow, in the theme's own colour.
        if (theme == Theme.HALLOWEEN) {
            Fx.glow(g, x, Math.round(y + lift), bw, bh, 0xFF821E, 0.9f);
            // A pumpkin that pops in at the left edge, scaling up and rotating into place.
            if (Settings.decorations() && bw >= 60 && bh >= 16) {
                float t = still ? 1f : Pixels.clamp01(age / 220f);
                float s = Fx.easeOutBack(t);
                float rot = (1f - t) * -30f;
                // With bh of 16 or more, size runs from 10 up to 12.
                int size = Math.min(12, bh - 6);
                g.pose().pushMatrix();
                g.pose().translate(x + 4 + size / 2f, y + bh / 2f + lift);
                g.pose().rotate((float) Math.toRadians(rot));
                g.pose().scale(s, s);
                Fx.sprite(g, Fx.PUMPKIN, -size / 2, -size / 2, size, size, -1);
                g.pose().popMatrix();
            }
        } else {
            Fx.glow(g, x, y, bw, bh, 0x3CD2FF, 0.8f);
            // Brief side bars on both edges right after the hover starts.
            if (!still && age < 320) {
                g.fill(x - 2, y + 2, x - 1, y + bh - 2, 0xC0FF4FD8);
                g.fill(x + bw + 1, y + 2, x + bw + 2, y + bh - 2, 0xC04FFFB0);
            }
        }

        // The shine sweeps over the button once, clipped to the button,
        // traversing left to right.
        if (!still && age < 600) {
            float p = age / 600f;
            int band = 10;
            // At p = 0, bx = x - 10, so the band sits just left of the button. As p nears 1, bx
            // nears x + bw, just past the right edge. The scissor hides the overhang.
            int bx = Math.round(x - band + (bw + band) * p);
            g.enableScissor(x, Math.round(y + lift), x + bw, Math.round(y + bh + lift));
            int c = theme == Theme.HALLOWEEN ? 0xFFF0C0 : 0xC8FAFF;
            g.fill(bx, Math.round(y + lift), bx + band, Math.round(y + bh + lift),
                    Pixels.withAlpha(c, 0.28f));
            g.fill(bx + 3, Math.round(y + lift), bx + band - 3, Math.round(y + bh + lift),
                    Pixels.withAlpha(c, 0.25f));
            g.disableScissor();
        }
    }
}
