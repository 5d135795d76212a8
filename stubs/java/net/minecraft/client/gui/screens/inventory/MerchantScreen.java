// Stand-in for Minecraft's MerchantScreen: only its type is used (the mod gives it no rising panel); the stand-in game never opens it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Known by type only. */
public abstract class MerchantScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    protected MerchantScreen(AbstractContainerMenu menu, Component title, Identifier texture, int imageWidth, int imageHeight) {
        super(menu, title, texture, imageWidth, imageHeight);
    }
}
