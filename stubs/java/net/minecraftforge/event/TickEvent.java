// Stand-in for Forge's TickEvent: posted before and after each tick.
package net.minecraftforge.event;

import net.neoforged.bus.api.Event;

/** A tick, at its start or end. */
public abstract class TickEvent extends Event {
    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    public enum Phase {
        START, END
    }

    /** A client tick. */
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}
