package dev.brilemex.immersivescreens;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.IExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/** Forge entry point. */
@Mod("immersivescreens")
public final class ImmersiveScreensForge {

    /**
     * The display test accepts any remote value and any server, so this mod never blocks joining a
     * server or loading a world.
     */
    public ImmersiveScreensForge() {
        // Whatever the other side reports is accepted.
        ModLoadingContext.get().registerExtensionPoint(IExtensionPoint.DisplayTest.class,
                () -> new IExtensionPoint.DisplayTest(() -> "OHNOES\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31",
                        (remote, server) -> true));

        // Client setup goes through DistExecutor, so a dedicated server never runs client() or
        // loads the client classes it refers to.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ImmersiveScreensForge::client);
    }

    private static void client() {
        Platform.prepareDemo();
        // Settings come from Forge's config directory and are installed before any listener below
        // is added.
        Settings.install(FMLPaths.CONFIGDIR.get());

        // Our configuration screen, reachable from the mods list.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ThemeScreen(parent)));

        // Our one extra command: /immersivescreens opens the settings.
        MinecraftForge.EVENT_BUS.addListener(ImmersiveScreensForge::onRegisterCommands);

        // Advance the menu music at the end of every client tick.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
            // Ticks arrive in both START and END phases; without the phase check the music would
            // advance twice per tick.
            if (event.phase == TickEvent.Phase.END) MenuMusic.tick(Minecraft.getInstance());
        });

        // Tooltips wear the palette's colours too, only while one of our themes is showing.
        MinecraftForge.EVENT_BUS.addListener(ImmersiveScreensForge::onTooltipColour);
        // Remember the projection and the camera as the world renders.
        MinecraftForge.EVENT_BUS.addListener(ImmersiveScreensForge::onRenderLevel);
        // Draw our own layer once the HUD is done.
        MinecraftForge.EVENT_BUS.addListener(ImmersiveScreensForge::onHudDone);

        // Only while a demo is being recorded.
        if (DemoRecorder.enabled()) {
            // DemoRecorder.enabled() is read once at startup, so enabling it later adds no tick
            // listener.
            MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
                if (event.phase == TickEvent.Phase.END) DemoRecorder.tick(Minecraft.getInstance());
            });
        }
    }

    private static void onTooltipColour(RenderTooltipEvent.Color event) {
        int[] c = ScreenFx.tooltipColours();
        // No palette means null colours. Otherwise the array needs at least three entries:
        // background, border start and border end.
        if (c == null || !ScreenFx.themed(Minecraft.getInstance().gui.screen())) return;
        event.setBackground(c[0]);
        event.setBorderStart(c[1]);
        event.setBorderEnd(c[2]);
    }

    /** The projection and camera of the frame being drawn, taken after the sky. */
    private static void onRenderLevel(RenderLevelStageEvent event) {
        // This event fires for every stage of every frame, so only the AFTER_SKY view is kept.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            ScreenFx.rememberView(event.getProjectionMatrix(), event.getPoseStack().last().pose());
        }
    }

    /** Drawn after the rest of the HUD. */
    private static void onHudDone(RenderGuiEvent.Post event) {
        GuiGraphicsExtractor g = event.getGuiGraphics();
        // Lift our draws above what the HUD has already put down.
        g.pose().pushMatrix();
        g.nextStratum();
        // The push and pop keep any transform hud applies from reaching later GUI drawing.
        ScreenFx.hud(g);
        g.pose().popMatrix();
    }

    private static void onRegisterCommands(RegisterClientCommandsEvent event) {
        // A plain client command that opens the settings.
        LiteralArgumentBuilder<CommandSourceStack> command =
                Commands.literal("immersivescreens").executes(context -> {
                    ImmersiveScreens.openSettings();
                    // Returning 1 tells Brigadier the command succeeded.
                    return 1;
                });
        // The command goes on the client dispatcher, so it works on servers that don't have this
        // mod.
        event.getDispatcher().register(command);
    }
}
