// Stand-in for Minecraft's screen: a titled page of widgets over a background, drawn once a frame.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A screen; {@link #init(Minecraft, int, int)} sizes it and builds its widgets. */
public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Opens the screen at this size: its widgets are built anew. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    public void tick() {
    }

    /** The screen is being replaced. */
    public void removed() {
    }

    /** Escape: back to the game. */
    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> children() {
        return widgets;
    }

    /** A click at gui coordinates goes to the widget there. */
    public boolean mouseClicked(double x, double y) {
        for (AbstractWidget w : widgets) {
            if (w.mouseClicked(x, y)) return true;
        }
        return false;
    }

    /** The frame: the screen, then what was deferred (the tooltip). */
    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        extractRenderState(g, mouseX, mouseY, partialTick);
        g.extractDeferredElements();
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        extractBackground(g, mouseX, mouseY, partialTick);
        for (AbstractWidget w : widgets) w.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    /** The world dimmed behind the screen, or a plain dark menu background without one. */
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        if (minecraft.level != null) {
            g.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
        } else {
            g.fill(0, 0, width, height, 0xFF26262E);
        }
    }
}
