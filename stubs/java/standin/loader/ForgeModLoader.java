// Stand-in for Forge's mod loading: constructs the @Mod class named by META-INF/mods.toml and posts its events.
package standin.loader;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.ModLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import org.joml.Matrix4f;

/** Loads the mod as Forge does and posts Forge's client events on {@link MinecraftForge#EVENT_BUS}. */
public final class ForgeModLoader implements ModLoader {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    @Override
    public String name() {
        return "forge";
    }

    @Override
    public void load(Minecraft minecraft) {
        for (String toml : ModScan.resources("META-INF/mods.toml")) {
            for (String id : ModScan.modIds(toml)) {
                // The empty map leaves every parameter of the mod's public constructor null,
                // whereas Forge supplies values such as its loading context.
                ModScan.construct(ModScan.annotated(Mod.class, v -> id.equals(v.get("value"))), Map.of());
            }
        }
        // The commands event is posted once at load here, while Forge posts it whenever the client
        // rebuilds its command tree from the server.
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    @Override
    public boolean command(String input) {
        return dispatcher.execute(input);
    }

    @Override
    public void tick(Minecraft minecraft, boolean end) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(end ? TickEvent.Phase.END : TickEvent.Phase.START));
    }

    @Override
    public int[] tooltipColours(int background, int borderStart, int borderEnd) {
        RenderTooltipEvent.Color e = MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Color(background, borderStart, borderEnd));
        return new int[] {e.getBackground(), e.getBorderStart(), e.getBorderEnd()};
    }

    @Override
    public void afterSky(Matrix4f projection, PoseStack poseStack, Matrix4f modelView) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, projection));
    }

    @Override
    public void afterHud(GuiGraphicsExtractor g) {
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
    }

    @Override
    public Screen configScreen(Screen parent) {
        var factory = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
        return factory == null ? null : factory.screenFunction().apply(Minecraft.getInstance(), parent);
    }
}
