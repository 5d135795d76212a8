// Stand-in for Forge's IEventBus: hands listeners and events on to a real NeoForge bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;

/** An event bus. */
public final class IEventBus {
    private final net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();

    /** Listens to the event type the consumer takes. */
    public <T extends Event> void addListener(Consumer<T> listener) {
        bus.addListener(listener);
    }

    public <T extends Event> T post(T event) {
        return bus.post(event);
    }
}
