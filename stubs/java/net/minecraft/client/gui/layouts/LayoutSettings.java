// Stand-in for Minecraft's layout settings: how a child sits in its layout.
package net.minecraft.client.gui.layouts;

/** A child's alignment. */
public final class LayoutSettings {
    boolean centreX;

    public LayoutSettings alignHorizontallyCenter() {
        centreX = true;
        return this;
    }
}
