// Stand-in for Minecraft's enchanting menu: the item and the lapis, empty when opened.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The enchanting table's menu. */
public class EnchantmentMenu extends AbstractContainerMenu {
    public EnchantmentMenu(Inventory inventory) {
        List<ItemStack> items = empty(2);
        addSlots(items, 0, 1, 1, 15, 47);
        addSlots(items, 1, 1, 1, 35, 47);
        addStandardInventorySlots(inventory, 8, 84);
    }
}
