// Stand-in for NeoForge's IConfigScreenFactory: the mods list's config screen extension point.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

/** Makes the mod's config screen, returning to the mods list when closed. */
@FunctionalInterface
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
