// Stand-in for Minecraft's linear layout: children in a column or a row, with spacing between them.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/** A column or a row of elements. */
public class LinearLayout implements LayoutElement {
    private final boolean vertical;
    private final List<LayoutElement> children = new ArrayList<>();
    private final List<LayoutSettings> settings = new ArrayList<>();
    private int x;
    private int y;
    private int width;
    private int height;
    private int spacing;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child, Consumer<LayoutSettings> setup) {
        LayoutSettings s = new LayoutSettings();
        setup.accept(s);
        children.add(child);
        settings.add(s);
        return child;
    }

    /** Lays the children out one after another; in a column, centred ones are centred on the widest. */
    @Override
    public void arrangeElements() {
        int along = -spacing;
        int across = 0;
        for (LayoutElement c : children) {
            c.arrangeElements();
            along += (vertical ? c.getHeight() : c.getWidth()) + spacing;
            across = Math.max(across, vertical ? c.getWidth() : c.getHeight());
        }
        width = vertical ? across : Math.max(0, along);
        height = vertical ? Math.max(0, along) : across;
        int pos = vertical ? y : x;
        for (int i = 0; i < children.size(); i++) {
            LayoutElement c = children.get(i);
            if (vertical) {
                c.setX(settings.get(i).centreX ? x + (width - c.getWidth()) / 2 : x);
                c.setY(pos);
                pos += c.getHeight() + spacing;
            } else {
                c.setX(pos);
                // A row reads no settings and puts each child at the top, where Minecraft's layout
                // honours vertical alignment.
                c.setY(y);
                pos += c.getWidth() + spacing;
            }
        }
    }

    @Override
    public void setX(int x) {
        children.forEach(c -> c.setX(c.getX() + x - this.x));
        this.x = x;
    }

    @Override
    public void setY(int y) {
        children.forEach(c -> c.setY(c.getY() + y - this.y));
        this.y = y;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(c -> c.visitWidgets(visitor));
    }
}
