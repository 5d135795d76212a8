// Stand-in for Minecraft's client: the game's parts, its tick, resource reloads and joining or leaving the world.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.main.ModLoader;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Util;
import net.minecraft.world.phys.HitResult;

/** The game. */
public class Minecraft {
    private static final int LOADING_TICKS = 20;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final GameRenderer gameRenderer;
    public final Gui gui;
    /** The mod loader, or null when the game runs without one. */
    public ModLoader loader;
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    private final Window window = new Window();
    private final ResourceManager resourceManager;
    private final TextureManager textureManager;
    private final SoundManager soundManager;
    private final MusicManager musicManager = new MusicManager(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean running = true;
    private LevelLoadingScreen loading;
    private int loadingTicks;

    /** {@code resourcePack} is a folder holding {@code assets/}, or null. */
    public Minecraft(File gameDirectory, Path resourcePack) {
        instance = this;
        this.gameDirectory = gameDirectory;
        resourceManager = new ResourceManager(resourcePack);
        textureManager = new TextureManager(resourceManager);
        soundManager = new SoundManager(resourceManager);
        gameRenderer = new GameRenderer(this);
        gui = new Gui(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    /** Runs the task at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Reloads resources at the next tick. */
    public void delayTextureReload() {
        execute(() -> reloadResources(true));
    }

    /** Reloads language and textures at once, then shows the loading overlay; in game it fades in over the screen first. */
    public void reloadResources(boolean fadeIn) {
        Language.load(resourceManager);
        textureManager.reload();
        gui.setOverlay(new LoadingOverlay(this, () -> 1.0, fadeIn));
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** One game tick: 50 ms of the game clock. */
    public void tick() {
        Util.advanceMillis(50);
        if (loader != null) {
            loader.tick(this, false);
        }
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
        if (player != null) {
            hitResult = gameRenderer.pick();
        }
        if (gui.screen() != null) {
            gui.screen().tick();
        }
        if (loading != null && ++loadingTicks >= LOADING_TICKS) {
            if (gui.screen() == loading) {
                enterWorld();
            }
            loading = null;
        }
        musicManager.tick();
        soundManager.tick();
        if (loader != null) {
            loader.tick(this, true);
        }
    }

    /** Shows the world-loading screen; the player enters the world when it is done. */
    public void joinWorld() {
        loadingTicks = 0;
        loading = new LevelLoadingScreen(() -> (double) loadingTicks / LOADING_TICKS);
        gui.setScreen(loading);
    }

    // A fresh level with the player standing in the middle of block (0, 64, 0), facing north.
    private void enterWorld() {
        level = new ClientLevel();
        player = new LocalPlayer(new ClientPacketListener(level));
        player.setPos(0.5, 64, 0.5);
        player.setYRot(180);
        gameMode = new MultiPlayerGameMode(this);
        gui.setScreen(null);
    }

    /** Leaves the world for the title screen. */
    public void disconnect() {
        level = null;
        player = null;
        gameMode = null;
        hitResult = null;
        gui.setScreen(null);
    }
}
