// Stand-in for Minecraft's hands.
package net.minecraft.world;

/** The hand an item is used with. */
public enum InteractionHand {
    MAIN_HAND
}
