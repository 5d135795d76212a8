// Stand-in for Minecraft's DeathScreen: only its type is used (the mod leaves it unthemed); the stand-in game never opens it.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Known by type only. */
public abstract class DeathScreen extends Screen {
    protected DeathScreen(Component title) {
        super(title);
    }
}
