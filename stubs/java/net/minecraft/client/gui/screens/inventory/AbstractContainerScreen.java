// Stand-in for Minecraft's container screen: a centred panel texture, its slots with their items, the hovered slot's tooltip.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** A screen showing a menu's slots on a panel. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private static final Component INVENTORY = Component.translatable("container.inventory");
    protected final T menu;
    private final Identifier texture;
    protected final int imageWidth;
    protected final int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    /** Where "Inventory" is written; below 0 it is not. */
    protected int inventoryLabelY;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Component title, Identifier texture, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.texture = texture;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        extractPanel(g);
    }

    /** The panel: the top left part of the texture, the panel's size. */
    protected void extractPanel(GuiGraphicsExtractor g) {
        g.blit(RenderPipelines.GUI_TEXTURED, texture, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256, 0xFFFFFFFF);
    }

    /** The background and widgets, the labels and slots on the panel, then the hovered item's tooltip. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = null;
        for (Slot s : menu.slots) {
            int x = mouseX - leftPos - s.x;
            int y = mouseY - topPos - s.y;
            if (s.isActive() && x >= -1 && y >= -1 && x < 17 && y < 17) hoveredSlot = s;
        }
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.pose().pushMatrix();
        g.pose().translate(leftPos, topPos);
        g.text(font, title, titleLabelX, 6, 0xFF404040, false);
        if (inventoryLabelY >= 0) g.text(font, INVENTORY, 8, inventoryLabelY, 0xFF404040, false);
        for (Slot s : menu.slots) {
            if (s.isActive()) extractSlot(g, s, mouseX, mouseY);
        }
        g.pose().popMatrix();
        extractTooltip(g, mouseX, mouseY);
    }

    /** A slot's item, lit when hovered; in panel coordinates. */
    protected void extractSlot(GuiGraphicsExtractor g, Slot slot, int mouseX, int mouseY) {
        slot.getItem().extract(g, font, slot.x, slot.y);
        if (slot == hoveredSlot) g.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80FFFFFF);
    }

    /** The hovered item's name, drawn with the deferred elements. */
    protected void extractTooltip(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            g.setTooltipForNextFrame(font, List.of(hoveredSlot.getItem().getHoverName()), mouseX, mouseY);
        }
    }
}
