/*
 * Gives read access to the atlas's private texturesByName map, so a stitched sprite can be looked
 * up by its identifier.
 */
package dev.brilemex.immersivescreens.mixin;

import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TextureAtlas.class)
public interface TextureAtlasAccessor {
	/** The atlas's sprites by name. */
	@Accessor("texturesByName") Map<Identifier, TextureAtlasSprite> immersive$sprites();
}
