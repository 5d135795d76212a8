/*
 * Stops the enchanting table screen from drawing its book while ScreenFx says pictures are hidden.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.ScreenFx;

import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentScreen.class)
abstract class EnchantmentScreenMixin {

    @Inject(method = "renderBook", at = @At("HEAD"), cancellable = true)
    private void immersive$holdBook(CallbackInfo ci) {
        // Cancelling at HEAD skips the whole renderBook call. The rest of the screen still draws
        // as usual.
        if (ScreenFx.hidePictures()) ci.cancel();
    }
}
