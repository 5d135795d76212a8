/*
 * Wraps LogoRenderer.extractRenderState in three TitleFx hooks. logoBegin runs before the method
 * draws anything, and the logo blit's tint goes through logoColour. logoEnd gets the same graphics
 * context, width, height offset and alpha when the method returns. Begin and end bracket every
 * draw the method makes on that context.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.TitleFx;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LogoRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The logo's motion around it, and its colour. */
@Mixin(LogoRenderer.class)
abstract class LogoRendererMixin {
	@Inject(method = "extractRenderState", at = @At("HEAD"))
	private void immersive$logoBegin(final GuiGraphicsExtractor g, final int width, final float alpha, final int heightOffset, final CallbackInfo ci) {
		TitleFx.logoBegin(g);
	}

	/**
	 * Index 10 is the last argument of this blit overload, the tint colour.
	 */
	@ModifyArg(method = "extractRenderState", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIIII)V"), index = 10)
	private int immersive$logoColour(final int colour) {
		return TitleFx.logoColour(colour);
	}

	/**
	 * RETURN fires before each return in the method, so logoEnd follows logoBegin even if the
	 * method exits early.
	 */
	@Inject(method = "extractRenderState", at = @At("RETURN"))
	private void immersive$logoEnd(final GuiGraphicsExtractor g, final int width, final float alpha, final int heightOffset, final CallbackInfo ci) {
		// The argument order differs from the target's: the height offset comes before alpha here.
		TitleFx.logoEnd(g, width, heightOffset, alpha);
	}
}
