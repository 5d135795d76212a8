package dev.brilemex.immersivescreens;

import net.minecraft.world.inventory.Slot;

/**
 * Screens that report where their panel lies in screen space, and optionally the slot under
 * the cursor.
 */
public interface PanelScreen {
    /**
     * These four values give the panel's top-left corner and size in screen coordinates.
     */
    int immersive$left();

    int immersive$top();

    int immersive$width();

    int immersive$height();

    /** The slot under the cursor; null where there is none. */
    default Slot immersive$hovered() {
        return null;
    }
}
