// Stand-in for Minecraft's furnace screen base: the panel with the flame and the cooking arrow.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

/** A furnace-like screen. */
public abstract class AbstractFurnaceScreen<T extends AbstractFurnaceMenu> extends AbstractContainerScreen<T> {
    private static final Identifier LIT = Identifier.withDefaultNamespace("container/furnace/lit_progress");
    private static final Identifier BURN = Identifier.withDefaultNamespace("container/furnace/burn_progress");

    protected AbstractFurnaceScreen(T menu, Component title, Identifier texture) {
        super(menu, title, texture, 176, 166);
    }

    /** The panel, the flame as tall as the fuel left, the arrow as long as the cooking has come. */
    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        if (menu.isLit()) {
            int k = (int) Math.ceil(menu.getLitProgress() * 13) + 1;
            g.blitSprite(RenderPipelines.GUI_TEXTURED, LIT, 14, 14, 0, 14 - k, leftPos + 56, topPos + 50 - k, 14, k);
        }
        int arrow = (int) Math.ceil(menu.getBurnProgress() * 24);
        if (arrow > 0) g.blitSprite(RenderPipelines.GUI_TEXTURED, BURN, 24, 16, 0, 0, leftPos + 79, topPos + 34, arrow, 16);
    }
}
