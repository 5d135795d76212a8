// Stand-in for Minecraft's widget tooltip: a message wrapped into lines.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A widget's tooltip. */
public final class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }

    /** The message, broken between words into lines at most 170 pixels wide. */
    public List<Component> lines(Font font) {
        List<Component> lines = new ArrayList<>();
        String line = "";
        for (String word : message.getString().split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && font.width(next) > 170) {
                lines.add(Component.literal(line));
                next = word;
            }
            line = next;
        }
        lines.add(Component.literal(line));
        return lines;
    }
}
