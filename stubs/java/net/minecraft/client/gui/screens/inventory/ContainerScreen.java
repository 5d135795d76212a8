// Stand-in for Minecraft's chest screen: generic_54.png cut to the chest's rows.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;

/** A chest: its rows of nine, the player's inventory below; six rows make 176x222. */
public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    public ContainerScreen(Inventory inventory, List<ItemStack> items, Component title) {
        super(new ChestMenu(inventory, items), title, TEXTURE, 176, 114 + items.size() / 9 * 18);
    }

    /** The texture's rows the chest has, then its inventory part (the texture's bottom 96 pixels of 222). */
    @Override
    protected void extractPanel(GuiGraphicsExtractor g) {
        int top = imageHeight - 96;
        g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, top, 256, 256, 0xFFFFFFFF);
        g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos + top, 0.0F, 126.0F, imageWidth, 96, 256, 256, 0xFFFFFFFF);
    }
}
