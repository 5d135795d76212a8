// Stand-in for Minecraft's AbstractSignEditScreen: only its type is used (the mod leaves it unthemed); the stand-in game never opens it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Known by type only. */
public abstract class AbstractSignEditScreen extends Screen {
    protected AbstractSignEditScreen(Component title) {
        super(title);
    }
}
