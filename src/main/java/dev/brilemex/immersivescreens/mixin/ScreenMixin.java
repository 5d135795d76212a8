/*
 * Hooks each Screen frame into ScreenFx, passing the screen being drawn. beginFrame runs at the
 * head of extractRenderStateWithTooltipAndSubtitles. beforeBackground and endBackground both run
 * at the tail of extractBackground. beforeDeferred runs just before the deferred elements such as
 * tooltips are drawn. endFrame runs when the frame method returns, so ScreenFx sees a start and an
 * end around every frame.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.ScreenFx;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Every screen's frame: the backdrop and panel behind it, the panel's overlay before the tooltips. */
@Mixin(Screen.class)
abstract class ScreenMixin {
	@Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("HEAD"))
	private void immersive$beginFrame(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		// The mixin class is not a Screen to the compiler, so the cast goes through Object. At
		// runtime this is the Screen being rendered.
		ScreenFx.beginFrame((Screen) (Object) this);
	}

	@Inject(method = "extractBackground", at = @At("TAIL"))
	private void immersive$beforeBackground(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		ScreenFx.beforeBackground((Screen) (Object) this, g);
	}

	@Inject(method = "extractBackground", at = @At("TAIL"))
	private void immersive$endBackground(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		ScreenFx.endBackground((Screen) (Object) this, g);
	}

	/**
	 * An INVOKE point injects just before the call to extractDeferredElements. Whatever
	 * beforeDeferred draws therefore lies under the tooltip.
	 */
	@Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;extractDeferredElements()V"))
	private void immersive$beforeDeferred(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		ScreenFx.beforeDeferred((Screen) (Object) this, g);
	}

	/**
	 * RETURN fires before each return, so endFrame closes the frame that beginFrame opened.
	 */
	@Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("RETURN"))
	private void immersive$endFrame(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float a, final CallbackInfo ci) {
		ScreenFx.endFrame();
	}
}
