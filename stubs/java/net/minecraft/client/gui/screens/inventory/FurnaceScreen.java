// Stand-in for Minecraft's furnace screen.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.ItemStack;

/** A furnace: input, fuel, result. */
public class FurnaceScreen extends AbstractFurnaceScreen<FurnaceMenu> {
    public FurnaceScreen(Inventory inventory, List<ItemStack> items) {
        // Title fixed here; Minecraft's furnace screen is given its title.
        super(new FurnaceMenu(inventory, items), Component.translatable("container.furnace"),
                Identifier.withDefaultNamespace("textures/gui/container/furnace.png"));
    }
}
