// Stand-in for Minecraft's game renderer: picks the block in front and draws a frame with Java2D.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Draws the frames and finds what the crosshair hits. */
public class GameRenderer {
    private static final double REACH = 4.5;

    private final Minecraft minecraft;
    private final Camera camera = new Camera();
    private final RenderTarget target;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        target = new RenderTarget(minecraft.getWindow().getWidth(), minecraft.getWindow().getHeight());
    }

    public Camera mainCamera() {
        return camera;
    }

    public RenderTarget mainRenderTarget() {
        return target;
    }

    /** The first block on the player's line of sight within reach, or a miss. */
    public HitResult pick() {
        Vec3 eye = minecraft.player.getEyePosition();
        Vec3 look = minecraft.player.getLookAngle();
        for (double t = 0; t < REACH; t += 0.005) {
            double x = eye.x + look.x * t;
            double y = eye.y + look.y * t;
            double z = eye.z + look.z * t;
            BlockPos pos = BlockPos.containing(x, y, z);
            if (minecraft.level.getBlock(pos) != null) {
                Direction face = Direction.getApproximateNearest(x - pos.getX() - 0.5, y - pos.getY() - 0.5, z - pos.getZ() - 0.5);
                return new BlockHitResult(new Vec3(x, y, z), face, pos, false);
            }
        }
        return new HitResult();
    }

    /** One frame: the world (a flat sky) and the HUD when in a world, then the screen and the overlay. */
    public void render(float partialTick) {
        Window window = minecraft.getWindow();
        BufferedImage frame = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB);
        int scale = (int) window.getGuiScale();
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(frame, scale);
        int mouseX = (int) (minecraft.mouseHandler.xpos / scale);
        int mouseY = (int) (minecraft.mouseHandler.ypos / scale);
        ModLoader loader = minecraft.loader;
        Gui gui = minecraft.gui;
        if (minecraft.level != null) {
            camera.setup(minecraft.player);
            Graphics2D sky = frame.createGraphics();
            sky.setColor(new Color(0x78A7FF));
            sky.fillRect(0, 0, frame.getWidth(), frame.getHeight());
            sky.dispose();
            if (loader != null) {
                PoseStack poseStack = new PoseStack();
                poseStack.last().pose().set(camera.rotation());
                loader.afterSky(camera.projection(), poseStack, camera.rotation());
            }
            if (!gui.hud.isHidden()) {
                gui.hud.extractRenderState(g, DeltaTracker.ONE);
                if (loader != null) {
                    loader.afterHud(g);
                }
            }
        }
        if (gui.screen() != null) {
            gui.screen().extractRenderStateWithTooltipAndSubtitles(g, mouseX, mouseY, partialTick);
        }
        if (gui.overlay() != null) {
            gui.overlay().extractRenderState(g, mouseX, mouseY, partialTick);
        }
        target.image = frame;
    }
}
