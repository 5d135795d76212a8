/*
 * Cancels MusicManager.startPlaying at its head whenever MenuMusic.suppressVanilla() is true. When
 * it is false, the method runs unchanged.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.MenuMusic;

import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Vanilla's menu music does not start beneath a theme's tune. */
@Mixin(MusicManager.class)
abstract class MusicManagerMixin {
	@Inject(method = "startPlaying", at = @At("HEAD"), cancellable = true)
	private void immersive$suppress(final CallbackInfo ci) {
		// Cancelling at HEAD skips the whole body of this call, so no vanilla track is chosen or
		// started.
		if (MenuMusic.suppressVanilla()) ci.cancel();
	}
}
