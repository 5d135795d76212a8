// Stand-in for Minecraft's furnace menu: input, fuel and result, burning while there are fuel and something to smelt.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** A furnace's three items; a piece of fuel burns for 8 s and an item cooks in 10 s of the game's clock. */
public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    private static final long BURN_MS = 8000;
    private static final long COOK_MS = 10000;
    private final List<ItemStack> items;

    protected AbstractFurnaceMenu(Inventory inventory, List<ItemStack> items) {
        this.items = items;
        addSlots(items, 0, 1, 1, 56, 17);
        addSlots(items, 1, 1, 1, 56, 53);
        addSlots(items, 2, 1, 1, 116, 35);
        addStandardInventorySlots(inventory, 8, 84);
    }

    public boolean isLit() {
        return !items.get(0).isEmpty() && !items.get(1).isEmpty();
    }

    /** What is left of the burning piece of fuel, 1 to 0. */
    public float getLitProgress() {
        return isLit() ? 1 - Util.getMillis() % BURN_MS / (float) BURN_MS : 0;
    }

    /** How far the item in the input has cooked, 0 to 1. */
    public float getBurnProgress() {
        return isLit() ? Util.getMillis() % COOK_MS / (float) COOK_MS : 0;
    }
}
