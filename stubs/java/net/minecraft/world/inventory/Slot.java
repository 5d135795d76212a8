// Stand-in for Minecraft's slot: one place of a container, at a position on its screen's panel.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A container's place at x, y of the panel. */
public class Slot {
    public final int x;
    public final int y;
    private final List<ItemStack> container;
    private final int index;

    public Slot(List<ItemStack> container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.get(index);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    /** Every stand-in slot is shown. */
    public boolean isActive() {
        return true;
    }
}
