// Stand-in for Fabric's ClientModInitializer: a mod's "client" entry point.
package net.fabricmc.api;

/** Run once when the client loads the mod. */
public interface ClientModInitializer {
    void onInitializeClient();
}
