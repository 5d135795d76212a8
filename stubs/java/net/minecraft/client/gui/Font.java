// Stand-in for Minecraft's font: a Java2D font about 8 gui pixels high, measured in gui pixels.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** The game's text font. */
public class Font {
    /** The Java2D face, sized in gui pixels. */
    static final java.awt.Font FACE = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, true);

    public final int lineHeight = 9;

    public int width(String text) {
        return (int) Math.ceil(FACE.getStringBounds(text, CONTEXT).getWidth());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
