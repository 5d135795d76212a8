// Stand-in for Brigadier's CommandContext: the context a command runs in.
package com.mojang.brigadier.context;

/** Handed to a running command; the stand-in's commands take no arguments, so it carries nothing. */
public final class CommandContext<S> {
}
