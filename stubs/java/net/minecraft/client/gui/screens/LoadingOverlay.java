// Stand-in for Minecraft's loading overlay: the brand colour and a progress bar while resources reload, then a fade.
package net.minecraft.client.gui.screens;

import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Util;

/** Shown while resources reload; it removes itself a second after the reload is done. */
public class LoadingOverlay extends Overlay {
    private static final IntSupplier BRAND_BACKGROUND = () -> 0xFFEF323D;
    private static final long FADE_IN_MS = 500;
    private static final long FADE_OUT_MS = 1000;
    private final Minecraft minecraft;
    private final DoubleSupplier reload;
    private final boolean fadeIn;
    private long fadeInStart = -1;
    private float currentProgress;
    private long fadeOutStart = -1;

    /** {@code reload} tells how far the reload is, 0 to 1; with {@code fadeIn} the overlay first fades in over the screen. */
    public LoadingOverlay(Minecraft minecraft, DoubleSupplier reload, boolean fadeIn) {
        this.minecraft = minecraft;
        this.reload = reload;
        this.fadeIn = fadeIn;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        long now = Util.getMillis();
        if (fadeInStart < 0) fadeInStart = now;
        float in = fadeIn ? Math.min(1, (now - fadeInStart) / (float) FADE_IN_MS) : 1;
        float actual = (float) reload.getAsDouble();
        if (fadeOutStart < 0 && actual >= 1 && in >= 1) fadeOutStart = now;
        float fade = fadeOutStart < 0 ? 1 : 1 - Math.min(1, (now - fadeOutStart) / (float) FADE_OUT_MS);
        int w = g.guiWidth();
        int h = g.guiHeight();
        g.fill(0, 0, w, h, Math.round(Math.min(in, fade) * 255) << 24 | BRAND_BACKGROUND.getAsInt() & 0xFFFFFF);
        currentProgress = Math.min(1, currentProgress * 0.95F + actual * 0.05F);
        int y = h * 5 / 6;
        extractProgressBar(g, w / 2 - 90, y - 5, w / 2 + 90, y + 5, fade);
        if (fadeOutStart >= 0 && fade <= 0) minecraft.gui.setOverlay(null);
    }

    /** A white frame filled as far as the reload has come, faded with the overlay. */
    private void extractProgressBar(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, float fade) {
        int c = Math.round(fade * 255) << 24 | 0xFFFFFF;
        g.fill(x0 + 2, y0 + 2, x0 + 2 + Math.round((x1 - x0 - 4) * currentProgress), y1 - 2, c);
        g.fill(x0 + 1, y0, x1 - 1, y0 + 1, c);
        g.fill(x0 + 1, y1 - 1, x1 - 1, y1, c);
        g.fill(x0, y0, x0 + 1, y1, c);
        g.fill(x1 - 1, y0, x1, y1, c);
    }
}
