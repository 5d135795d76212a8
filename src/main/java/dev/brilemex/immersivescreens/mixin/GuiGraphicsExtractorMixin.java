package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.ScreenFx;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphicsExtractor.class)
abstract class GuiGraphicsExtractorMixin {
	/**
	 * Reports every textured blit to the screen effects. Two descriptors, one per package the render
	 * pipeline class may live in.
	 */
	@Inject(method = {
		"innerBlit(Lcom/mojang/renderpearl/api/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIIIFFFFI)V",
		"innerBlit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIIIFFFFI)V"
	}, at = @At("HEAD"))
	private void immersive$blit(@Coerce final Object pipeline, final Identifier texture, final int x0, final int x1, final int y0, final int y1, final float u0, final float u1, final float v0, final float v1, final int colour, final CallbackInfo ci) {
		// The target takes x0, x1, y0, y1, but blitted receives them as corner pairs: x0, y0, then
		// x1, y1.
		ScreenFx.blitted((GuiGraphicsExtractor) (Object) this, texture, x0, y0, x1, y1, u0, u1, v0, v1);
	}

	/** Entity previews are held back while pictures are hidden. */
	@Inject(method = "entity", at = @At("HEAD"), cancellable = true)
	private void immersive$holdEntity(final CallbackInfo ci) {
		if (ScreenFx.hidePictures()) ci.cancel();
	}

	/**
	 * Book contents are held back the same way as entity previews.
	 */
	@Inject(method = "book", at = @At("HEAD"), cancellable = true)
	private void immersive$holdBook(final CallbackInfo ci) {
		if (ScreenFx.hidePictures()) ci.cancel();
	}

	/** Guarded: the swap redraws from here in other colours, which funnels straight back in. */
	@Unique private static boolean immersive$redrawing;

	@Inject(method = "text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;IIIZ)V", at = @At("HEAD"), cancellable = true)
	private void immersive$text(final Font font, final FormattedCharSequence text, final int x, final int y, final int colour, final boolean shadow, final CallbackInfo ci) {
		// The recoloured call below re-enters here and returns at once. That way the redraw takes
		// the plain path and cannot loop.
		if (immersive$redrawing) return;
		final GuiGraphicsExtractor self = (GuiGraphicsExtractor) (Object) this;
		final int c = ScreenFx.textColour(self, font, text, x, y, colour);
		// When the colour is unchanged, the original call goes ahead. Only a changed colour
		// cancels and redraws.
		if (c == colour) return;
		ci.cancel();
		immersive$redrawing = true;
		try {
			self.text(font, text, x, y, c, shadow);
		} finally {
			// The flag is static and shared by every extractor, so it is reset in finally.
			// Otherwise an exception would leave all later text bypassing the swap.
			immersive$redrawing = false;
		}
	}
}
