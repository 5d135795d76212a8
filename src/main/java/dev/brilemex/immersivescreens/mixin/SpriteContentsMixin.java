package dev.brilemex.immersivescreens.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.SpriteContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SpriteContents.class)
public interface SpriteContentsMixin {
	/** The sprite's image as it was loaded, before any mipmaps. */
	@Accessor("originalImage") NativeImage immersive$originalImage();
}
