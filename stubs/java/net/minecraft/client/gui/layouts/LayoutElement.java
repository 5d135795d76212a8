// Stand-in for Minecraft's layout element: something a layout places, a widget or a layout.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/** A placeable rectangle. */
public interface LayoutElement {
    int getX();

    int getY();

    /** Moves it, with everything in it. */
    void setX(int x);

    void setY(int y);

    int getWidth();

    int getHeight();

    /** Places what it holds and takes its size from them; a widget holds nothing. */
    default void arrangeElements() {
    }

    /** Every widget in it. */
    void visitWidgets(Consumer<AbstractWidget> visitor);
}
