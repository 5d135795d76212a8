/*
 * Hooks the static TextureContents.load when it returns. The loaded image is handed to
 * Painter.paint together with the texture's namespace and path, before the caller gets the
 * contents.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.Painter;

import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Paints each standalone texture as soon as it has been loaded. */
@Mixin(TextureContents.class)
abstract class TextureContentsMixin {
	@Inject(method = "load", at = @At("RETURN"))
	private static void immersive$paint(final ResourceManager manager, final Identifier id, final CallbackInfoReturnable<TextureContents> cir) {
		final TextureContents contents = cir.getReturnValue();
		// A null result means no contents were loaded, so there is nothing to paint.
		if (contents != null) Painter.paint(contents.image(), id.getNamespace(), id.getPath());
	}
}
