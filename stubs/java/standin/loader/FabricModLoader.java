// Stand-in for Fabric Loader with Fabric API and Mod Menu: loads the mod from its fabric.mod.json.
package standin.loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.ModLoader;
import net.minecraft.commands.CommandBuildContext;
import org.joml.Matrix4f;

/** Runs the "client" entry points, registers client commands, ticks, and opens the "modmenu" config screen. */
public final class FabricModLoader implements ModLoader {
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private ModMenuApi modMenu;

    @Override
    public String name() {
        return "fabric";
    }

    @Override
    public void load(Minecraft minecraft) {
        // Only "client" and "modmenu" entry points run here, whereas Fabric Loader also runs each
        // mod's "main" entry points before the client ones.
        for (String json : ModScan.resources("fabric.mod.json")) {
            JsonObject entrypoints = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("entrypoints");
            for (String name : entrypoints(entrypoints, "client")) {
                ((ClientModInitializer) ModScan.construct(name, Map.of())).onInitializeClient();
            }
            // A later "modmenu" entry point replaces an earlier one, so one config screen serves
            // every mod, whereas Mod Menu keeps a screen factory for each mod.
            for (String name : entrypoints(entrypoints, "modmenu")) modMenu = (ModMenuApi) ModScan.construct(name, Map.of());
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext());
    }

    private static List<String> entrypoints(JsonObject entrypoints, String key) {
        List<String> names = new ArrayList<>();
        if (entrypoints != null && entrypoints.has(key)) {
            for (JsonElement name : entrypoints.getAsJsonArray(key)) names.add(name.getAsString());
        }
        return names;
    }

    @Override
    public boolean command(String input) {
        return dispatcher.execute(input);
    }

    @Override
    public void tick(Minecraft minecraft, boolean end) {
        // Only the end of a tick fires an event, whereas Fabric API also fires START_CLIENT_TICK
        // at the start of each tick.
        if (end) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
    }

    @Override
    public int[] tooltipColours(int background, int borderStart, int borderEnd) {
        return new int[] {background, borderStart, borderEnd};
    }

    @Override
    public void afterSky(Matrix4f projection, PoseStack poseStack, Matrix4f modelView) {
    }

    @Override
    public void afterHud(GuiGraphicsExtractor g) {
    }

    @Override
    public Screen configScreen(Screen parent) {
        return modMenu == null ? null : modMenu.getModConfigScreenFactory().create(parent);
    }
}
