// Stand-in for Minecraft's furnace menu.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The furnace's menu. */
public class FurnaceMenu extends AbstractFurnaceMenu {
    public FurnaceMenu(Inventory inventory, List<ItemStack> items) {
        super(inventory, items);
    }
}
