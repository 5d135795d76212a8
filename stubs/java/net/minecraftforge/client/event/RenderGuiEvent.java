// Stand-in for Forge's RenderGuiEvent: posted around the HUD.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.bus.api.Event;

/** The HUD being drawn. */
public abstract class RenderGuiEvent extends Event {
    private final GuiGraphicsExtractor guiGraphics;

    protected RenderGuiEvent(GuiGraphicsExtractor guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphicsExtractor getGuiGraphics() {
        return guiGraphics;
    }

    /** After the HUD. */
    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphicsExtractor guiGraphics) {
            super(guiGraphics);
        }
    }
}
