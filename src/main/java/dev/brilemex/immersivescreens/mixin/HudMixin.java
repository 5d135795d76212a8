/*
 * Adds two HUD hooks. HudFx.hotbar runs once the hotbar has been drawn. ScreenFx.hud runs when
 * extractRenderState returns, after everything else that method has produced.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.HudFx;
import dev.brilemex.immersivescreens.ScreenFx;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
abstract class HudMixin {
	@Inject(method = "extractItemHotbar", at = @At("TAIL"))
	private void immersive$hotbar(final GuiGraphicsExtractor g, final DeltaTracker delta, final CallbackInfo ci) {
		HudFx.hotbar(g);
	}

	@Inject(method = "extractRenderState", at = @At("RETURN"))
	private void immersive$afterHud(final GuiGraphicsExtractor g, final DeltaTracker delta, final CallbackInfo ci) {
		ScreenFx.hud(g);
	}
}
