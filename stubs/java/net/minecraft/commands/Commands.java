// Stand-in for Minecraft's Commands: the literal builder for commands with a CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Command builders. */
public final class Commands {
    private Commands() {}

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
