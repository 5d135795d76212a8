// Stand-in for Mod Menu's ConfigScreenFactory: makes a mod's config screen.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

/** Makes the config screen, returning to the parent when closed. */
@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
