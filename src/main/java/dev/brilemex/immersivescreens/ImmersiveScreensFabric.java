/*
 * Client start-up: prepares the demo state, loads settings from Fabric's config directory,
 * registers a client command that opens the settings screen, and runs the menu music, plus the
 * demo recorder when enabled, at the end of every client tick.
 */
package dev.brilemex.immersivescreens;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public final class ImmersiveScreensFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Platform.prepareDemo();
        Settings.install(FabricLoader.getInstance().getConfigDir());
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registry) ->
                dispatcher.register(ClientCommands.literal("immersivescreens")
                        .executes(ctx -> {
                            // The screen is opened through the client's task queue, not from
                            // inside the command.
                            ImmersiveScreens.openSettings();
                            // Brigadier reads a positive result as success.
                            return 1;
                        })));
        // Music only starts once settings report installed.
        ClientTickEvents.END_CLIENT_TICK.register(MenuMusic::tick);
        // Only when demo recording is enabled.
        if (DemoRecorder.enabled()) {
            ClientTickEvents.END_CLIENT_TICK.register(DemoRecorder::tick);
        }
    }
}
