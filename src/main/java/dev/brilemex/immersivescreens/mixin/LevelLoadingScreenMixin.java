/*
 * Recolours the two fill calls in LevelLoadingScreen.extractProgressBar. Each call's colour
 * argument goes through LoadingFx: the first call's through worldTrack, the second call's through
 * worldFill.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.LoadingFx;

import net.minecraft.client.gui.screens.LevelLoadingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** The world-loading bar in the theme's colours: the track first, then the fill. */
@Mixin(LevelLoadingScreen.class)
abstract class LevelLoadingScreenMixin {
	/**
	 * Ordinal 0 is the first fill in the method. Which hook recolours the track and which the fill
	 * depends only on the order of the fills in the target.
	 */
	@ModifyArg(method = "extractProgressBar", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;fill(IIIII)V", ordinal = 0), index = 4)
	private int immersive$track(final int colour) {
		return LoadingFx.worldTrack(colour);
	}

	/**
	 * Index 4 is the argb colour after the four corner coordinates.
	 */
	@ModifyArg(method = "extractProgressBar", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;fill(IIIII)V", ordinal = 1), index = 4)
	private int immersive$fill(final int colour) {
		return LoadingFx.worldFill(colour);
	}
}
