// Stand-in for Forge's Dist: which side the game runs as.
package net.minecraftforge.api.distmarker;

/** The stand-in game is a client. */
public enum Dist {
    CLIENT
}
