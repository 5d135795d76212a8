// Stand-in for Minecraft's toast manager: the stand-in game shows no toasts, so there is never one to clear.
package net.minecraft.client.gui.components.toasts;

/** The pop-ups in the top right corner. */
public class ToastManager {
    /** Removes every toast shown or queued. */
    public void clear() {
    }
}
