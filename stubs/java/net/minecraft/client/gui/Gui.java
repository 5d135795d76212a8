// Stand-in for Minecraft's gui manager (mc.gui): the open screen, the overlay, the toasts and the HUD.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** What is shown over the world. */
public class Gui {
    private static final Logger LOG = LoggerFactory.getLogger(Gui.class);
    public final Hud hud;
    private final Minecraft minecraft;
    private final ToastManager toastManager = new ToastManager();
    private Screen screen;
    private Overlay overlay;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        hud = new Hud(minecraft);
    }

    public Screen screen() {
        return screen;
    }

    /** Opens a screen (null closes it; with no world the title screen opens instead). */
    public void setScreen(Screen s) {
        if (screen != null) {
            screen.removed();
        }
        if (s == null && minecraft.level == null) {
            s = new TitleScreen(false);
        }
        screen = s;
        LOG.info("Screen: {}", s == null ? "none" : s.getClass().getSimpleName());
        if (s != null) {
            s.init(minecraft, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        }
    }

    public Overlay overlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public ToastManager toastManager() {
        return toastManager;
    }
}
