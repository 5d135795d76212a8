// Stand-in for Minecraft's launcher entry point: starts the stand-in game and plays the lines typed on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** {@code --loader fabric|forge|neoforge}, {@code --gameDir DIR} (default run), {@code --resourcePack DIR}. */
public final class Main {
    private static final Logger LOG = LoggerFactory.getLogger(Main.class);

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> opts = new HashMap<>();
        // Arguments are taken as flag and value pairs without any check, so an odd trailing
        // argument is dropped and unknown flags pass silently; Minecraft's own Main parses its
        // options with jopt-simple.
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i], args[i + 1]);
        }
        String pack = opts.get("--resourcePack");
        Minecraft mc = new Minecraft(new File(opts.getOrDefault("--gameDir", "run")), pack == null ? null : Path.of(pack));
        String name = opts.get("--loader");
        if (name != null) {
            mc.loader = ServiceLoader.load(ModLoader.class).stream().map(ServiceLoader.Provider::get)
                .filter(l -> l.name().equals(name)).findFirst().orElseThrow(() -> new IllegalArgumentException("No loader " + name));
            mc.loader.load(mc);
        }
        mc.reloadResources(false);
        mc.gui.setScreen(new TitleScreen(true));
        mc.gameRenderer.render(1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Minecraft's Main hands control to the game's own loop, which ticks by the clock; here
        // nothing moves until a line arrives on standard input, and each line is followed by the
        // number of ticks it returns, each with one frame.
        for (String line; mc.isRunning() && (line = in.readLine()) != null; ) {
            int ticks = 1;
            try {
                ticks = run(mc, line.strip());
            } catch (IOException | RuntimeException e) {
                LOG.error("Line failed: {}", line, e);
            }
            for (int i = 0; i < ticks && mc.isRunning(); i++) {
                mc.tick();
                mc.gameRenderer.render(1);
            }
        }
    }

    // Runs one line; returns how many ticks (each with a frame) follow.
    private static int run(Minecraft mc, String line) throws IOException {
        String[] w = line.split(" ", 2);
        String arg = w.length > 1 ? w[1] : "";
        Screen screen = mc.gui.screen();
        if (line.startsWith("/")) {
            if (mc.loader != null && mc.loader.command(line.substring(1))) {
                return 1;
            }
            if (mc.player != null) {
                mc.player.connection.sendCommand(line.substring(1));
            } else {
                LOG.info("Unknown command: {}", line);
            }
            return 1;
        }
        switch (w[0]) {
            case "click", "hover" -> point(mc, arg, w[0].equals("click"));
            case "world" -> mc.joinWorld();
            case "open" -> open(mc, arg);
            case "config" -> {
                Screen s = mc.loader == null ? null : mc.loader.configScreen(screen);
                if (s != null) {
                    mc.gui.setScreen(s);
                } else {
                    LOG.warn("No config screen");
                }
            }
            case "close" -> {
                if (screen != null) {
                    screen.onClose();
                }
            }
            case "reload" -> mc.reloadResources(true);
            case "leave" -> mc.disconnect();
            case "tick" -> {
                return arg.isEmpty() ? 1 : Integer.parseInt(arg);
            }
            case "frame" -> ImageIO.write(mc.gameRenderer.mainRenderTarget().image, "png", new File(arg));
            case "quit" -> mc.stop();
            default -> LOG.warn("Unknown line: {}", line);
        }
        return 1;
    }

    // Moves the pointer to a point (gui pixels) or to the middle of the widget whose message contains the text; clicks there.
    private static void point(Minecraft mc, String arg, boolean click) {
        Screen screen = mc.gui.screen();
        double x;
        double y;
        if (arg.matches("-?[\\d.]+ -?[\\d.]+")) {
            x = Double.parseDouble(arg.split(" ")[0]);
            y = Double.parseDouble(arg.split(" ")[1]);
        } else {
            AbstractWidget widget = screen == null ? null : (AbstractWidget) screen.children().stream()
                .filter(c -> c instanceof AbstractWidget a && a.getMessage().getString().contains(arg)).findFirst().orElse(null);
            if (widget == null) {
                LOG.warn("No widget \"{}\" on {}", arg, screen);
                return;
            }
            x = widget.getX() + widget.getWidth() / 2.0;
            y = widget.getY() + widget.getHeight() / 2.0;
        }
        double scale = mc.getWindow().getGuiScale();
        mc.mouseHandler.xpos = x * scale;
        mc.mouseHandler.ypos = y * scale;
        if (click && screen != null) {
            screen.mouseClicked(x, y);
        }
    }

    // Opens a screen, or (once the world is in) sets the block three blocks ahead, a chest or furnace holding raw iron and coal, and uses it.
    private static void open(Minecraft mc, String what) {
        switch (what) {
            case "title" -> mc.gui.setScreen(new TitleScreen(false));
            case "options" -> mc.gui.setScreen(new OptionsScreen(mc.gui.screen(), mc.options));
            case "pause" -> mc.gui.setScreen(new PauseScreen(true));
            default -> {
                while (mc.player == null && mc.gui.screen() instanceof LevelLoadingScreen) {
                    mc.tick();
                    mc.gameRenderer.render(1);
                }
                if (mc.player == null) {
                    LOG.warn("Not in a world: open {}", what);
                } else if (what.equals("inventory")) {
                    mc.gui.setScreen(new InventoryScreen(mc.player));
                } else {
                    Vec3 eye = mc.player.getEyePosition();
                    Vec3 look = mc.player.getLookAngle();
                    BlockPos pos = BlockPos.containing(eye.x + look.x * 3, eye.y + look.y * 3, eye.z + look.z * 3);
                    mc.level.setBlock(pos, "minecraft:" + what);
                    List<ItemStack> items = mc.level.container(pos);
                    if (items != null) {
                        items.set(0, new ItemStack(Identifier.withDefaultNamespace("raw_iron"), 8));
                        items.set(1, new ItemStack(Identifier.withDefaultNamespace("coal"), 40));
                    }
                    mc.hitResult = mc.gameRenderer.pick();
                    if (mc.hitResult instanceof BlockHitResult hit) {
                        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, hit);
                    }
                }
            }
        }
    }
}
