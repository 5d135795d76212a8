// Stand-in for Minecraft's game mode: using a block opens its screen.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

import org.slf4j.LoggerFactory;

/** Uses blocks as a right click does. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Opens the screen of the block hit; other blocks do nothing. */
    public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        // In Minecraft, using a block sends a packet, and the server opens the menu. Here the
        // screen opens at once on the client, only for these five blocks, and the hand goes
        // unused.
        String block = minecraft.level.getBlock(hit.getBlockPos());
        if (block == null) {
            return;
        }
        String name = block.replaceFirst("^minecraft:", "").replaceFirst("\\[.*", "");
        List<ItemStack> items = minecraft.level.container(hit.getBlockPos());
        Inventory inventory = player.getInventory();
        Screen screen = switch (name) {
            case "chest" -> new ContainerScreen(inventory, items, Component.translatable("container.chest"));
            case "furnace" -> new FurnaceScreen(inventory, items);
            case "crafting_table" -> new CraftingScreen(inventory);
            case "enchanting_table" -> new EnchantmentScreen(inventory);
            case "anvil" -> new AnvilScreen(inventory);
            default -> null;
        };
        LoggerFactory.getLogger(MultiPlayerGameMode.class).info("Used {} at {} ({} face)", name, hit.getBlockPos().toShortString(), hit.getDirection());
        if (screen != null) {
            minecraft.gui.setScreen(screen);
        }
    }
}
