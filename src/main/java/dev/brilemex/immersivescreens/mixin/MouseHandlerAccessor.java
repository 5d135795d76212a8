/*
 * Adds setters for the mouse handler's private cursor position fields, so callers can overwrite
 * the recorded cursor coordinates.
 */
package dev.brilemex.immersivescreens.mixin;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MouseHandler.class)
public interface MouseHandlerAccessor {
	@Accessor("xpos") void immersive$setX(double value);
	@Accessor("ypos") void immersive$setY(double value);
}
