package dev.brilemex.immersivescreens.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.brilemex.immersivescreens.ThemeScreen;

/**
 * Lets Mod Menu open the theme screen from the mod's entry. The options page also has its own button
 * ({@code OptionsScreenMixin}), so Mod Menu is a convenience rather than a requirement.
 */
public final class ModMenuSupport implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Mod Menu passes its current screen to the factory, and the theme screen takes it as its
		// parent.
		return ThemeScreen::new;
	}
}
