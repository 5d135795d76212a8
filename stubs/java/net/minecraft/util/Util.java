// Stand-in for Minecraft's utilities: the game clock.
package net.minecraft.util;

/** The game clock, advanced by the stand-in game's ticks rather than the wall clock. */
public final class Util {
    private static long millis;

    private Util() {
    }

    public static long getMillis() {
        return millis;
    }

    /** Moves the clock on; the game calls it once a tick. */
    public static void advanceMillis(long ms) {
        millis += ms;
    }
}
