// Stand-in for Forge's ConfigScreenHandler: the mods list's config screen extension point.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Config screens from the mods list. */
public final class ConfigScreenHandler {
    private ConfigScreenHandler() {}

    /** Makes the mod's config screen from the game and the parent screen. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
