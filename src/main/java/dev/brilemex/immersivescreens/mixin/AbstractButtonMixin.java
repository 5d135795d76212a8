/*
 * Mixin into AbstractButton that passes the colour of the centred label draw in
 * extractWidgetRenderState through ButtonFx.labelColour and draws with what it returns.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.ButtonFx;

import net.minecraft.client.gui.components.AbstractButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** The label takes the themed colour set by {@link ButtonFx#before}. */
@Mixin(AbstractButton.class)
abstract class AbstractButtonMixin {
	/**
	 * Index 4 is the int colour, the fifth argument after the font, component, x and y.
	 */
	@ModifyArg(method = "extractWidgetRenderState", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;centeredText(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V"), index = 4)
	private int immersive$labelColour(final int colour) {
		return ButtonFx.labelColour(colour);
	}
}
