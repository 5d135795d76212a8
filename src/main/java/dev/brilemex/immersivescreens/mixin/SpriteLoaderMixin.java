/*
 * At the start of each atlas stitch, asks Painter whether that atlas is themed. For a themed
 * atlas, every sprite's original image is handed to Painter.paintSprite. The atlas is then
 * reported with its sprite count and a flag saying whether it was painted.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.Painter;

import java.util.List;
import java.util.concurrent.Executor;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.SpriteLoader;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpriteLoader.class)
abstract class SpriteLoaderMixin {
	@Shadow @Final private Identifier location;

	/**
	 * Before stitching, paints every sprite of a themed atlas from its original image; every atlas, themed
	 * or not, is reported to the painter with its sprite count.
	 */
	@Inject(method = "stitch", at = @At("HEAD"))
	private void immersive$paint(final List<SpriteContents> sprites, final int maxMipmapLevels, final Executor executor, final CallbackInfoReturnable<SpriteLoader.Preparations> cir) {
		// The atlas key is the identifier's string form, namespace and path joined by a colon.
		final String atlas = this.location.toString();
		if (!Painter.themesAtlas(atlas)) {
			Painter.observeAtlas(atlas, sprites.size(), false);
			return;
		}
		for (final SpriteContents sprite : sprites) {
			final Identifier name = sprite.name();
			// The cast through Object reaches the original-image accessor that SpriteContentsMixin
			// adds to each sprite. The sprite's namespace and path are passed separately.
			Painter.paintSprite(((SpriteContentsMixin) (Object) sprite).immersive$originalImage(), atlas, name.getNamespace(), name.getPath());
		}
		// Reported only after every sprite has been painted.
		Painter.observeAtlas(atlas, sprites.size(), true);
	}
}
