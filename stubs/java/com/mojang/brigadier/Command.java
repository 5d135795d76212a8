// Stand-in for Brigadier's Command: the code a command runs.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** What a literal runs; returns how many things it did. */
@FunctionalInterface
public interface Command<S> {
    /**
     * Unlike Brigadier's, this run declares no CommandSyntaxException.
     */
    int run(CommandContext<S> context);
}
