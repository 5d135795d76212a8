/*
 * Makes each container screen report its panel position, size and hovered slot through
 * PanelScreen, and hooks two of its drawing steps. Tooltips are cancelled whenever
 * ScreenFx.hidePictures() holds. The hovered slot's item is drawn one unit higher when
 * ScreenFx.liftHoveredItem() allows it. The HEAD hook on extractSlot pushes a translated matrix
 * and sets a flag, and the RETURN hook pops only when that flag is set, so every push is matched
 * by one pop.
 */
package dev.brilemex.immersivescreens.mixin;

import dev.brilemex.immersivescreens.PanelScreen;
import dev.brilemex.immersivescreens.ScreenFx;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
abstract class AbstractContainerScreenMixin implements PanelScreen {
	@Shadow protected int leftPos;
	@Shadow protected int topPos;
	@Shadow @Final protected int imageWidth;
	@Shadow @Final protected int imageHeight;
	@Shadow protected Slot hoveredSlot;

	/**
	 * Carries the push decision from the HEAD hook to the RETURN hook of the same extractSlot
	 * call.
	 */
	@Unique private boolean immersive$lifted;

	@Override public int immersive$left() { return this.leftPos; }
	@Override public int immersive$top() { return this.topPos; }
	@Override public int immersive$width() { return this.imageWidth; }
	@Override public int immersive$height() { return this.imageHeight; }
	@Override public Slot immersive$hovered() { return this.hoveredSlot; }

	@Inject(method = "extractTooltip", at = @At("HEAD"), cancellable = true)
	private void immersive$holdTooltip(GuiGraphicsExtractor g, int mouseX, int mouseY, final CallbackInfo ci) {
		if (ScreenFx.hidePictures()) ci.cancel();
	}

	@Inject(method = "extractSlot", at = @At("HEAD"))
	private void immersive$liftItem(GuiGraphicsExtractor g, Slot slot, int mouseX, int mouseY, final CallbackInfo ci) {
		// ScreenFx.liftHoveredItem() is only asked about the hovered slot when that slot holds an
		// item.
		this.immersive$lifted = slot == this.hoveredSlot && slot.hasItem() && ScreenFx.liftHoveredItem();
		if (this.immersive$lifted) {
			g.pose().pushMatrix();
			// A negative y offset moves the item up by one GUI unit.
			g.pose().translate(0.0F, -1.0F);
		}
	}

	@Inject(method = "extractSlot", at = @At("RETURN"))
	private void immersive$dropItem(GuiGraphicsExtractor g, Slot slot, int mouseX, int mouseY, final CallbackInfo ci) {
		if (this.immersive$lifted) {
			g.pose().popMatrix();
			// Cleared so that the flag never outlives the slot that set it.
			this.immersive$lifted = false;
		}
	}
}
