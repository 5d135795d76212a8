// Stand-in for Fabric API's ClientTickEvents: the end-of-tick event.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/** Client tick events. */
public final class ClientTickEvents {
    /** After every client tick. */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(listeners -> mc ->
            listeners.forEach(l -> l.onEndTick(mc)));

    private ClientTickEvents() {}

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
