// Stand-in for Minecraft's mouse handler: the pointer position in window pixels.
package net.minecraft.client;

/** The pointer, in window pixels (gui pixels times the gui scale). */
public class MouseHandler {
    public double xpos;
    public double ypos;
}
