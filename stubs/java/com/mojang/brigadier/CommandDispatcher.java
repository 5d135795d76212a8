// Stand-in for Brigadier's CommandDispatcher: keeps literal commands and runs typed input.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

/** The registered literals and their commands. */
public final class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    /** Runs the typed input (without its slash); false when no literal with a command matches it. */
    public boolean execute(String input) {
        Command<S> command = commands.get(input.trim());
        if (command == null) return false;
        command.run(new CommandContext<>());
        return true;
    }
}
