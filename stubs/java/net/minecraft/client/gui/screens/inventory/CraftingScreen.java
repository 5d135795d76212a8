// Stand-in for Minecraft's crafting table screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingMenu;

/** The crafting table. */
public class CraftingScreen extends AbstractContainerScreen<CraftingMenu> {
    /**
     * This stub has no recipe book button, unlike Minecraft's crafting screen.
     */
    public CraftingScreen(Inventory inventory) {
        super(new CraftingMenu(inventory), Component.translatable("container.crafting"),
                Identifier.withDefaultNamespace("textures/gui/container/crafting_table.png"), 176, 166);
        titleLabelX = 29;
    }
}
