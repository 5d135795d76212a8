package dev.brilemex.immersivescreens;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

/**
 * A theme's art as drawing hooks for screens, the main menu and the HUD. Every hook does nothing
 * by default, so a theme overrides only the stages it draws. Themes without art get no instance
 * from {@link #of}.
 */
public abstract class ThemeArt
{
    public static class Panel
    {
        /**
         * The panel's rect on screen.
         */
        public int x, y, w, h;
        /**
         * Varies the art between panels.
         */
        public int seed;
        /**
         * Open time; negative reads as long since opened.
         */
        public long opened;
        public boolean fromBlock;
        public float ax, ay;
        /**
         * The screen being drawn, used to find its slots and hovered slot; held weakly, so that a closed screen and its panel can be collected.
         */
        public WeakReference<Screen> screen;

        public long age(long now)
        {
            // A negative open time reads as 100,000 ms old, so age-based effects treat the panel
            // as long settled.
            return opened < 0 ? 100_000 : now - opened;
        }
    }

    /**
     * The art for a theme, or {@code null} if it has none.
     */
    public static ThemeArt of(Theme t)
    {
        // A null theme has no art, the same as a theme without a case below.
        if (t == null) return null;
        return switch (t)
        {
            case WINTER -> WinterArt.INSTANCE;
            case SPACE -> SpaceArt.INSTANCE;
            case ARCADE -> ArcadeArt.INSTANCE;
            default -> null;
        };
    }

    // Screen stages

    public void behind(GuiGraphicsExtractor g, Panel p, long now, boolean still)
    {}

    public void beam(GuiGraphicsExtractor g, Panel p, long now, boolean still)
    {}

    public void enter(GuiGraphicsExtractor g, Panel p, float t)
    {}

    public void under(GuiGraphicsExtractor g, Panel p, long now, boolean still)
    {}

    public void over(GuiGraphicsExtractor g, Panel p, long now, boolean still)
    {}

    public void top(GuiGraphicsExtractor g, int w, int h, long now, boolean still)
    {}

    public void opened(float ax, float ay, long now)
    {}

    public int sheen() { return -1; }

    // Main menu stages

    public void menu(GuiGraphicsExtractor g, Screen s, int w, int h, long now, boolean still)
    {}

    public void title(GuiGraphicsExtractor g, int w, int h, long now, boolean still)
    {}

    public void titleTop(GuiGraphicsExtractor g, int w, int h, long now, boolean still) {}

    public float[] logoOffset(long now)
    {
        // Returns a fresh array on each call, so a caller may change it without affecting later
        // calls.
        return new float[]{0f, 0f};
    }

    public void logoAfter(GuiGraphicsExtractor g, int width, int heightOffset, float alpha, long now, boolean still) {}

    public float[] buttonShift(long age)
    {
        return new float[]{0f, 0f};
    }

    public void button(GuiGraphicsExtractor g, int x, int y, int w, int h, long age, long now, boolean still)
    {}

    public void buttonEntered(int x, int y, int w, int h, long now)
    {}

    // HUD stage

    public void hotbar(GuiGraphicsExtractor g, int x, int y, long now, boolean still)
    {}

    // Widget definitions

    /**
     * The loading bar's fill: a left-to-right gradient between the theme's loading colours, drawn
     * in 2px columns.
     */
    public void loadingFill(GuiGraphicsExtractor g, Theme t, int x0, int y0, int fillTo, int y1, float a, long now, boolean still)
    {
        // Span is at least 1, so the division below never divides by zero. When fillTo is not past
        // x0 the loop does not run.
        int span = Math.max(1, fillTo - x0);
        for (int x = x0; x < fillTo; x += 2)
        {
            float k = (x - x0) / (float) span;
            // The last column is clipped to fillTo, so an odd width does not overdraw by one
            // pixel.
            g.fill(x, y0, Math.min(fillTo, x + 2), y1,
                Pixels.withAlpha(Pixels.mix(t.loadingFrom() | 0xFF000000, t.loadingTo() | 0xFF000000, k), a));
        }
    }

    protected static List<int[]> slots(Panel p)
    {
        List<int[]> out = new ArrayList<>();
        // If the screen has been collected, get() yields null, the instanceof fails, and the list
        // is empty.
        if (p.screen.get() instanceof AbstractContainerScreen<?> s)
            try
            {
                for (Slot slot : s.getMenu().slots)
                    if (slot.isActive()) out.add(new int[]{p.x + slot.x, p.y + slot.y});
            }
            catch (RuntimeException ignored)
            {
            }
        return out;
    }

    /**
     * Screen position of the hovered slot, or {@code null} if there is none.
     */
    protected static int[] hovered(Panel p)
    {
        if (p.screen.get() instanceof PanelScreen ps)
        {
            Slot slot = ps.immersive$hovered();
            if (slot != null) return new int[]{p.x + slot.x, p.y + slot.y};
        }
        return null;
    }

    protected static boolean inSlot(List<int[]> slots, int x, int y)
    {
        for (int[] s : slots)
            if (x >= s[0] - 1 && x < s[0] + 17 && y >= s[1] - 1 && y < s[1] + 17) return true;
        return false;
    }

    /**
     * Per-bulb intensity: still frames get full brightness, otherwise each index pulses with its
     * own period and phase.
     */
    protected static float twinkle(long now, int i, boolean still)
    {
        if (still) return 1f;
        // Period and phase offset both come from hashes of the index, so neighbouring bulbs drift
        // out of step. The result ranges from 0 to 1.
        float period = 900f + Fx.hash(i * 31 + 5) * 1700f;
        float ph = (float) ((now / period + Fx.hash(i * 31 + 9)) % 1.0);
        return 0.5f + 0.5f * (float) Math.sin(ph * Math.PI * 2.0);
    }

    /**
     * One strung bulb: socket, glass darkened when off and brightening as it comes on, with a halo
     * and a highlight once lit.
     */
    protected static void bulb(GuiGraphicsExtractor g, int x, int y, int rgb, float on)
    {
        // The off colour is the bulb colour mixed 55% toward black. "on" blends from that to the
        // full colour.
        int lit = Pixels.mix(0xFF000000 | Pixels.mix(rgb | 0xFF000000, 0xFF000000, 0.55f), 0xFF000000 | rgb, on);
        // The halo appears only above 0.35 and the highlight only above 0.5, so dim bulbs stay
        // flat.
        if (on > 0.35f) Fx.halo(g, x + 2, y + 4, 7, rgb, on * 0.9f);
        g.fill(x + 1, y, x + 3, y + 1, 0xFF2A3A2A);
        g.fill(x, y + 1, x + 4, y + 5, lit);
        g.fill(x + 1, y + 5, x + 3, y + 6, lit);
        if (on > 0.5f) g.fill(x + 1, y + 2, x + 2, y + 3, Pixels.withAlpha(0xFFFFFF, 0.85f * on));
    }

    /**
     * Bulb colours.
     */
    protected static final int[] BULBS = {0xFF3A3A, 0x3AD860, 0xFFD24A, 0x4AA8FF, 0xFF7AD8};
}
