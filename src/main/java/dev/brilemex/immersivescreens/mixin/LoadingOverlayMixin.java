/*
 * Routes the loading overlay's background colour and progress bar through LoadingFx. The redirect
 * replaces every IntSupplier.getAsInt call inside extractRenderState and still evaluates the
 * original supplier. Its value is then passed to LoadingFx.background, which may return a
 * different colour.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.LoadingFx;

import java.util.function.IntSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoadingOverlay.class)
abstract class LoadingOverlayMixin {
	/**
	 * The overlay's own progress value, which the vanilla bar method does not take as an argument.
	 */
	@Shadow private float currentProgress;

	/** Lets the theme replace the overlay's background colour. */
	@Redirect(method = "extractRenderState", at = @At(value = "INVOKE", target = "Ljava/util/function/IntSupplier;getAsInt()I"))
	private int immersive$background(final IntSupplier brand) {
		return LoadingFx.background(brand.getAsInt());
	}

	/** Lets the theme draw the progress bar itself; the vanilla bar is skipped when it does. */
	@Inject(method = "extractProgressBar", at = @At("HEAD"), cancellable = true)
	private void immersive$bar(final GuiGraphicsExtractor g, final int x0, final int y0, final int x1, final int y1, final float fade, final CallbackInfo ci) {
		// LoadingFx.bar receives the bar's corners, the fade and the progress. A true result means
		// it has drawn the bar, so the vanilla drawing is cancelled.
		if (LoadingFx.bar(g, x0, y0, x1, y1, fade, this.currentProgress)) ci.cancel();
	}
}
