// Stand-in for Minecraft's GUI event listener: something on a screen that takes clicks.
package net.minecraft.client.gui.components.events;

/** An element of a screen that the mouse acts on. */
public interface GuiEventListener {
    /** A click at gui coordinates; true when taken. */
    boolean mouseClicked(double x, double y);
}
