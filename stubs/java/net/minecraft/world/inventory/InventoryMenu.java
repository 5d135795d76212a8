// Stand-in for Minecraft's player inventory menu: 2x2 crafting, armour, inventory, hotbar, offhand.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The player's own menu; its crafting grid starts empty. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        List<ItemStack> crafting = empty(5);
        addSlots(crafting, 0, 1, 1, 154, 28);
        addSlots(crafting, 1, 2, 2, 98, 18);
        for (int i = 0; i < 4; i++) addSlots(inventory.items, 39 - i, 1, 1, 8, 8 + i * 18);
        addStandardInventorySlots(inventory, 8, 84);
        addSlots(inventory.items, 40, 1, 1, 77, 62);
    }
}
