// Stand-in for Minecraft's anvil menu: two inputs and the result, empty when opened.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The anvil's menu. */
public class AnvilMenu extends AbstractContainerMenu {
    public AnvilMenu(Inventory inventory) {
        List<ItemStack> items = empty(3);
        addSlots(items, 0, 1, 1, 27, 47);
        addSlots(items, 1, 1, 1, 76, 47);
        addSlots(items, 2, 1, 1, 134, 47);
        addStandardInventorySlots(inventory, 8, 84);
    }
}
