// Stand-in for Minecraft's ChatScreen: only its type is used (the mod leaves it unthemed); the stand-in game never opens it.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Known by type only. */
public abstract class ChatScreen extends Screen {
    protected ChatScreen(Component title) {
        super(title);
    }
}
