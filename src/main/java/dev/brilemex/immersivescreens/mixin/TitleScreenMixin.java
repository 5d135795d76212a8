/*
 * Adds two TitleScreen hooks into TitleFx, each given the graphics context and its gui width and
 * height. sky runs at the tail of extractBackground, after the panorama. after runs at the tail of
 * extractRenderState, once the rest of the screen has been drawn, so it lands on top.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.TitleFx;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The title screen: the themed sky over the panorama, and the top layer over everything. */
@Mixin(TitleScreen.class)
abstract class TitleScreenMixin {
	@Inject(method = "extractBackground", at = @At("TAIL"))
	private void immersive$sky(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		// The sizes are in gui units, the frame divided by the gui scale, not window pixels.
		TitleFx.sky(g, g.guiWidth(), g.guiHeight());
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void immersive$after(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		TitleFx.after(g, g.guiWidth(), g.guiHeight());
	}
}
