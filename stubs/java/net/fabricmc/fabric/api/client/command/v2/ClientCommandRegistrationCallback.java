// Stand-in for Fabric API's ClientCommandRegistrationCallback: where mods register client commands.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandBuildContext;

/** Called once with the client's command dispatcher. */
@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registry) ->
            listeners.forEach(l -> l.register(dispatcher, registry)));

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext registry);
}
