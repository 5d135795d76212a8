// Stand-in for Minecraft's chat visibility option values (vanilla's spelling).
package net.minecraft.world.entity.player;

/** How much of the chat shows. */
public enum ChatVisiblity {
    FULL, HIDDEN
}
