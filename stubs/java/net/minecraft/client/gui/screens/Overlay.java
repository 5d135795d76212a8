// Stand-in for Minecraft's overlay: drawn over everything, the screen included.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Something covering the whole window for a while. */
public abstract class Overlay {
    public abstract void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick);
}
