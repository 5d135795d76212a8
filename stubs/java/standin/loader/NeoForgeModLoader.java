// Stand-in for NeoForge's mod loading: constructs the client @Mod class named by META-INF/neoforge.mods.toml and posts its events.
package standin.loader;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.ModLoader;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;

/** Loads the mod as NeoForge does, with a mod bus and a container, and posts NeoForge's client events. */
public final class NeoForgeModLoader implements ModLoader {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * One container is passed to every mod constructed here, unlike NeoForge, which gives each mod
     * its own container.
     */
    private final ModContainer container = new ModContainer();

    @Override
    public String name() {
        return "neoforge";
    }

    @Override
    public void load(Minecraft minecraft) {
        IEventBus modBus = BusBuilder.builder().build();
        for (String toml : ModScan.resources("META-INF/neoforge.mods.toml")) {
            for (String id : ModScan.modIds(toml)) {
                String mod = ModScan.annotated(Mod.class,
                        v -> id.equals(v.get("value")) && ((List<?>) v.get("dist")).contains("CLIENT"));
                ModScan.construct(mod, Map.of(IEventBus.class, modBus, ModContainer.class, container));
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    @Override
    public boolean command(String input) {
        return dispatcher.execute(input);
    }

    @Override
    public void tick(Minecraft minecraft, boolean end) {
        // Only the Post event is posted, whereas NeoForge also posts ClientTickEvent.Pre at the
        // start of each tick.
        if (end) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public int[] tooltipColours(int background, int borderStart, int borderEnd) {
        RenderTooltipEvent.Color e = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(background, borderStart, borderEnd));
        return new int[] {e.getBackground(), e.getBorderStart(), e.getBorderEnd()};
    }

    @Override
    public void afterSky(Matrix4f projection, PoseStack poseStack, Matrix4f modelView) {
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, projection, modelView));
    }

    /**
     * Nothing is posted after the HUD here, whereas NeoForge posts RenderGuiEvent.Post once the
     * HUD is drawn.
     */
    @Override
    public void afterHud(GuiGraphicsExtractor g) {
    }

    @Override
    public Screen configScreen(Screen parent) {
        IConfigScreenFactory factory = container.getExtensionPoint(IConfigScreenFactory.class);
        return factory == null ? null : factory.createScreen(container, parent);
    }
}
