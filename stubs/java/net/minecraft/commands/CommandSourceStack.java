// Stand-in for Minecraft's CommandSourceStack: the source type of Forge's and NeoForge's client commands.
package net.minecraft.commands;

/** Who runs a command; only a type argument here. */
public final class CommandSourceStack {
}
