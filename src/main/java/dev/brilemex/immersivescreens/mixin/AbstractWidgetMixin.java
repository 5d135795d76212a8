/*
 * Wraps the render-state extraction of every button with two ButtonFx calls, one before the widget
 * draws itself and one after it returns, both given the same graphics object. All other widgets
 * pass through untouched.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.ButtonFx;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractWidget.class)
abstract class AbstractWidgetMixin {

    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void immersive$before(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not an AbstractWidget at
        // compile time. At runtime this is the widget itself.
        if ((Object) this instanceof AbstractButton) ButtonFx.before((AbstractWidget) (Object) this, g);
    }

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void immersive$after(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if ((Object) this instanceof AbstractButton) ButtonFx.after((AbstractWidget) (Object) this, g);
    }
}
