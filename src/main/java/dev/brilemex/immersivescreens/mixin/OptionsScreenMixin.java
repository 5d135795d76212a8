/*
 * Changes the argument that OptionsScreen.init passes to HeaderAndFooterLayout.addToContents. The
 * options grid is wrapped in a vertical column with a theme button underneath, and that column
 * goes into the layout instead. The button's label is built on each init call from
 * Settings.theme(), so it shows the theme that was current at that time. Clicking the button opens
 * ThemeScreen with the options screen as its parent.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.Settings;
import dev.brilemex.immersivescreens.Theme;
import dev.brilemex.immersivescreens.ThemeScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.layouts.LayoutSettings;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(OptionsScreen.class)
abstract class OptionsScreenMixin {
	/**
	 * Adds a theme button below the options grid. The theme screen is opened with the options page as its
	 * parent.
	 */
	@ModifyArg(method = "init", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/layouts/HeaderAndFooterLayout;addToContents(Lnet/minecraft/client/gui/layouts/LayoutElement;)Lnet/minecraft/client/gui/layouts/LayoutElement;"))
	private LayoutElement immersive$themeButton(final LayoutElement grid) {
		final Screen self = (Screen) (Object) this;
		final Theme theme = Settings.theme();
		// A null theme is shown with the "off" translation key.
		final Component name = Component.translatable(theme == null ? "immersivescreens.theme.off" : theme.translationKey());
		// The translated theme name is passed as an argument to the button's label key.
		final Button button = Button.builder(Component.translatable("immersivescreens.options.button", name), b -> Minecraft.getInstance().gui.setScreen(new ThemeScreen(self))).width(150).build();

		// Grid on top, button below, both centred.
		final LinearLayout column = LinearLayout.vertical().spacing(0);
		column.addChild(grid, LayoutSettings::alignHorizontallyCenter);
		column.addChild(button, LayoutSettings::alignHorizontallyCenter);
		// The column takes the grid's place in the layout, so the grid is still added, nested
		// inside the column.
		return column;
	}
}
