// Stand-in for Minecraft's anvil screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

/** The anvil. */
public class AnvilScreen extends AbstractContainerScreen<AnvilMenu> {
    /**
     * This stub has no rename field, unlike Minecraft's anvil screen.
     */
    public AnvilScreen(Inventory inventory) {
        super(new AnvilMenu(inventory), Component.translatable("container.repair"),
                Identifier.withDefaultNamespace("textures/gui/container/anvil.png"), 176, 166);
        titleLabelX = 60;
    }
}
