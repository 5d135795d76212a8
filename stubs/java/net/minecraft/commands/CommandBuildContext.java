// Stand-in for Minecraft's CommandBuildContext: the registry access Fabric's command callback is handed.
package net.minecraft.commands;

/** Handed to command registration; the stand-in's commands need no registries. */
public final class CommandBuildContext {
}
