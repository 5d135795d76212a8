// Stand-in for Minecraft's formatted character sequence: a line of text ready to draw.
package net.minecraft.util;

/** Text laid out for drawing. */
public record FormattedCharSequence(String text) {
}
