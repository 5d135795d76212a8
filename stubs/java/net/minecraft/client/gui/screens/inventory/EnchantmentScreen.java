// Stand-in for Minecraft's enchanting table screen: the panel with the book drawn on it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

/** The enchanting table. */
public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    public EnchantmentScreen(Inventory inventory) {
        super(new EnchantmentMenu(inventory), Component.translatable("container.enchant"),
                Identifier.withDefaultNamespace("textures/gui/container/enchanting_table.png"), 176, 166);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        renderBook(g, leftPos, topPos);
    }

    /** The book above the item slot. */
    private void renderBook(GuiGraphicsExtractor g, int left, int top) {
        g.book(left + 15, top + 18);
    }
}
