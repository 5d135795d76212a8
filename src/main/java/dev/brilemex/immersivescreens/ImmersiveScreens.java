package dev.brilemex.immersivescreens;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ImmersiveScreens {
    public static final String MOD_ID = "immersivescreens";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    /**
     * The demo recording's clock, in ticks. Effects read {@link #now()}, which follows this
     * clock while a demo runs. Negative means "no demo running", and the wall clock is used.
     */
    private static long demoTicks = -1;

    private ImmersiveScreens() {}

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /** Milliseconds, for the animations. Override-able only when capturing a recording. */
    public static long now() {
        // Each demo tick counts as 50 ms, so 20 ticks make one second. Tick 0 reads as 0 ms.
        return demoTicks >= 0 ? demoTicks * 50L : Util.getMillis();
    }

    /** Advances the demo clock by one tick, starting it if it is not running. */
    public static void demoTick() {
        // The first call moves the clock from -1 to 0. From then on now() no longer follows the
        // wall clock.
        demoTicks = demoTicks < 0 ? 0 : demoTicks + 1;
    }

    /** Opens the settings screen. */
    public static void openSettings() {
        Minecraft mc = Minecraft.getInstance();
        // Scheduled with execute so the screen is set on the client's thread rather than the
        // caller's, such as the command callback.
        mc.execute(() -> mc.gui.setScreen(new ThemeScreen(null)));
    }
}
