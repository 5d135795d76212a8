// Stand-in for Fabric API's FabricClientCommandSource: the source type of Fabric's client commands.
package net.fabricmc.fabric.api.client.command.v2;

/** Who runs a client command; only a type argument here. */
public interface FabricClientCommandSource {
}
