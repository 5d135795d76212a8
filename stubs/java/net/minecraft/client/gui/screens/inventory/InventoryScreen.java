// Stand-in for Minecraft's inventory screen: the player's menu with the player's figure following the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.InventoryMenu;

/** The player's inventory. */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(LocalPlayer player) {
        super(new InventoryMenu(player.getInventory()), Component.translatable("container.crafting"),
                Identifier.withDefaultNamespace("textures/gui/container/inventory.png"), 176, 166);
        titleLabelX = 97;
        inventoryLabelY = -1;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        renderEntityInInventoryFollowsMouse(g, leftPos + 26, topPos + 8, leftPos + 75, topPos + 78, mouseX, mouseY);
    }

    /** The player's figure in the box x0, y0 to x1, y1, turned towards the mouse. */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, float mouseX, float mouseY) {
        g.entity(x0, y0, x1, y1, mouseX, mouseY);
    }
}
