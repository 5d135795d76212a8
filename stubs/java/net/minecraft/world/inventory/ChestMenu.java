// Stand-in for Minecraft's chest menu: rows of nine over the player's inventory.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** A chest's items, nine a row. */
public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Inventory inventory, List<ItemStack> items) {
        int rows = items.size() / 9;
        addSlots(items, 0, 9, rows, 8, 18);
        addStandardInventorySlots(inventory, 8, 31 + rows * 18);
    }
}
