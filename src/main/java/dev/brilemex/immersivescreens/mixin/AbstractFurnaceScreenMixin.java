/*
 * Draws the furnace flame through ScreenFx once the screen's background has been drawn, so the
 * flame sits on top of that background.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.PanelScreen;
import dev.brilemex.immersivescreens.ScreenFx;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Furnace, blast furnace and smoker: the flame, drawn after the container's own background. */
@Mixin(AbstractFurnaceScreen.class)
abstract class AbstractFurnaceScreenMixin {
	@Inject(method = "extractBackground", at = @At("TAIL"))
	private void immersive$fire(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		final Screen self = (Screen) (Object) this;
		// The panel bounds come from PanelScreen, which the container screen mixin adds, so the
		// hook returns early for a screen without it.
		if (!(self instanceof PanelScreen panel)) return;
		final AbstractFurnaceMenu menu = (AbstractFurnaceMenu) ((AbstractContainerScreen<?>) self).getMenu();
		// The flame is placed relative to the panel: with leftPos 100 and topPos 50 it is drawn at
		// 156, 86. The menu's lit progress and lit state are passed with it.
		ScreenFx.fire(self, g, panel.immersive$left() + 56, panel.immersive$top() + 36, menu.getLitProgress(), menu.isLit());
	}
}
