// Stand-in for Minecraft's container menu: the slots a container screen shows.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The slots of an open container and of the player's inventory. */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    /** Slots for {@code rows} x {@code cols} of the items from {@code first} on, 18 pixels apart from x, y. */
    protected void addSlots(List<ItemStack> items, int first, int cols, int rows, int x, int y) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) slots.add(new Slot(items, first + r * cols + c, x + c * 18, y + r * 18));
        }
    }

    /** The player's main inventory at x, y and the hotbar below it. */
    protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
        addSlots(inventory.items, 9, 9, 3, x, y);
        addSlots(inventory.items, 0, 9, 1, x, y + 58);
    }

    /** Items a block holds only while its screen is open. */
    protected static List<ItemStack> empty(int size) {
        return new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }
}
