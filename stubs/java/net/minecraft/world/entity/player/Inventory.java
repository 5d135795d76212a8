// Stand-in for the player's inventory: its slots and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The player's inventory. */
public class Inventory {
    /** 0-8 hotbar, 9-35 main, 36-39 armour (feet, legs, chest, head), 40 offhand. */
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));
    private int selected;

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        selected = slot;
    }
}
