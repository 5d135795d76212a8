// Stand-in for Minecraft's frame timing: the stand-in game draws one frame per tick, so there is one value.
package net.minecraft.client;

/** The timing of a frame between two ticks. */
public final class DeltaTracker {
    /** A frame drawn on the tick. */
    public static final DeltaTracker ONE = new DeltaTracker();

    private DeltaTracker() {
    }
}
