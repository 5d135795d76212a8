/*
 * Hooks the inventory screen's entity preview so that ScreenFx decides, on each call, whether the
 * player model is drawn at all.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.ScreenFx;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the inventory's entity preview while pictures are hidden. */
@Mixin(InventoryScreen.class)
abstract class PicturesMixin {

    /**
     * The target is static, so the handler must be static too. It takes only the CallbackInfo and
     * leaves out the target's arguments.
     */
    @Inject(method = "renderEntityInInventoryFollowsMouse", at = @At("HEAD"), cancellable = true)
    private static void immersive$holdEntity(CallbackInfo ci) {
        // Checked on every call, so a change to the setting applies from the next call on.
        if (ScreenFx.hidePictures()) ci.cancel();
    }
}
