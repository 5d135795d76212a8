/*
 * Client-only mod entry point that wires the mod's features into the game's event bus when the mod
 * is constructed. It prepares the demo platform and loads settings from the config directory
 * first. Then it registers a config screen and attaches listeners for a client command, per-tick
 * menu music, themed tooltip colours and view-matrix capture. A demo recorder tick listener is
 * added only when recording is enabled.
 */
package dev.brilemex.immersivescreens;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "immersivescreens", dist = Dist.CLIENT)
public final class ImmersiveScreensNeoForge {

    public ImmersiveScreensNeoForge(IEventBus modBus, ModContainer container) {
        Platform.prepareDemo();
        // Settings are installed before any listener is attached, so no handler below can run
        // before they exist.
        Settings.install(FMLPaths.CONFIGDIR.get());
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (c, parent) -> new ThemeScreen(parent));
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post ev) -> MenuMusic.tick(Minecraft.getInstance()));
        NeoForge.EVENT_BUS.addListener(this::onTooltipColour);
        NeoForge.EVENT_BUS.addListener(this::onRenderLevel);
        // Checked once at construction, so enabling recording later adds no tick listener.
        if (DemoRecorder.enabled()) {
            NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post ev) -> DemoRecorder.tick(Minecraft.getInstance()));
        }
    }

    private void onRegisterCommands(RegisterClientCommandsEvent event) {

        LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("immersivescreens")
                .executes(context -> {
                    ImmersiveScreens.openSettings();
                    // Brigadier treats a return of 1 as one successful execution.
                    return 1;
                });

        event.getDispatcher().register(command);
    }

    /** Paint tooltips to the theme while a themed screen is open. */
    private void onTooltipColour(RenderTooltipEvent.Color event) {
        int[] c = ScreenFx.tooltipColours();
        // Tooltips keep their default colours when no theme colours are available or the current
        // screen is not themed.
        if (c == null || !ScreenFx.themed(Minecraft.getInstance().gui.screen()))
            return;
        // The array is read as background, border start and border end, so it needs at least three
        // entries.
        event.setBackground(c[0]);
        event.setBorderStart(c[1]);
        event.setBorderEnd(c[2]);
    }

    /** Capture the view matrices once the sky has been drawn. */
    private void onRenderLevel(RenderLevelStageEvent event) {
        // This listener runs for every render stage, but only the after-sky stage updates the
        // stored matrices.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY)
            ScreenFx.rememberView(event.getProjectionMatrix(), event.getModelViewMatrix());
    }
}
