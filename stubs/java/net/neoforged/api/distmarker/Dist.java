// Stand-in for NeoForge's Dist: which side the game runs as.
package net.neoforged.api.distmarker;

/** The stand-in game is a client. */
public enum Dist {
    CLIENT
}
