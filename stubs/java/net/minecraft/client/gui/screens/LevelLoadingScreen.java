// Stand-in for Minecraft's world-loading screen: a title and a progress bar while the world is joined.
package net.minecraft.client.gui.screens;

import java.util.function.DoubleSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Shown while a world loads; the game closes it when the world is in. */
public class LevelLoadingScreen extends Screen {
    private final DoubleSupplier progress;

    /** {@code progress} tells how far the loading is, 0 to 1. */
    public LevelLoadingScreen(DoubleSupplier progress) {
        super(Component.translatable("connect.joining"));
        this.progress = progress;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.centeredText(font, title, width / 2, height / 2 - 20, 0xFFFFFFFF);
        extractProgressBar(g, width / 2 - 60, height / 2, width / 2 + 60, height / 2 + 5, (float) progress.getAsDouble());
    }

    /** The unfilled track, then the filled part. */
    private void extractProgressBar(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, float progress) {
        g.fill(x0, y0, x1, y1, 0xFF404040);
        g.fill(x0, y0, x0 + Math.round((x1 - x0) * Math.min(1, progress)), y1, 0xFF80FF20);
    }
}
