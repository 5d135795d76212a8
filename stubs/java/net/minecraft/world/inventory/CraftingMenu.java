// Stand-in for Minecraft's crafting menu: a 3x3 grid and its result, empty when opened.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The crafting table's menu. */
public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(Inventory inventory) {
        List<ItemStack> grid = empty(10);
        addSlots(grid, 0, 1, 1, 124, 35);
        addSlots(grid, 1, 3, 3, 30, 17);
        addStandardInventorySlots(inventory, 8, 84);
    }
}
