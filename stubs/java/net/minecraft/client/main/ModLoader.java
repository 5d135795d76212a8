// Stand-in for the seam between the game and a mod loader: how the stand-in game starts the mod and tells its loader what happens.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.joml.Matrix4f;

/** One loader stand-in; {@code Main} picks it by {@link #name()} through {@link java.util.ServiceLoader}. */
public interface ModLoader {
    /** The name given with {@code --loader}. */
    String name();

    /** Finds the mod through the metadata on the classpath, constructs its entry points and lets it register its client commands. */
    void load(Minecraft minecraft);

    /** Runs a typed chat command (without its slash); false when no client command knows it. */
    boolean command(String input);

    /** Before ({@code end} false) and after ({@code end} true) every client tick. */
    void tick(Minecraft minecraft, boolean end);

    /** The tooltip's background, border start and border end, as the loader's colour event leaves them. */
    int[] tooltipColours(int background, int borderStart, int borderEnd);

    /** After the sky of a world frame. */
    void afterSky(Matrix4f projection, PoseStack poseStack, Matrix4f modelView);

    /** After the HUD of a frame. */
    void afterHud(GuiGraphicsExtractor g);

    /** The mod's config screen as the loader's mods list opens it, or null. */
    Screen configScreen(Screen parent);
}
