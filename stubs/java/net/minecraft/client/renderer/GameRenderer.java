// Stand-in for Minecraft's game renderer: picks the block in front and draws a frame with Java2D.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Comparator;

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

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Draws the frames and finds what the crosshair hits. */
public class GameRenderer {
    /**
     * This reach is fixed, whereas Minecraft reads it from the player's block interaction range.
     */
    private static final double REACH = 4.5;
    // A cube's faces (-x, +x, -y, +y, -z, +z) as corners numbered by bits x, y, z; and their shades.
    private static final int[][] FACES = {{0, 2, 6, 4}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 1, 3, 2}, {4, 5, 7, 6}};
    private static final float[] SHADES = {0.8F, 0.8F, 0.5F, 1, 0.65F, 0.65F};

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
        // Unlike Minecraft's exact ray clip, this walks the ray in steps of 0.005 blocks. The hit
        // point can lie up to one step inside the block, every block counts as a full cube,
        // entities are never hit, and the face is taken from the direction out of the block's
        // centre.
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

    /** Draws the block's faces that look at the camera, in a colour of its own; none when a corner is behind the camera. */
    private void block(Graphics2D g, Matrix4f m, BlockPos pos, String name, int w, int h) {
        Vec3 eye = camera.position();
        double[] near = {pos.getX() - eye.x, pos.getY() - eye.y, pos.getZ() - eye.z};
        int[] xs = new int[8];
        int[] ys = new int[8];
        for (int i = 0; i < 8; i++) {
            Vector4f v = m.transform(new Vector4f((float) near[0] + (i & 1), (float) near[1] + (i >> 1 & 1), (float) near[2] + (i >> 2), 1));
            if (v.w < 0.05F) return;
            xs[i] = Math.round((v.x / v.w + 1) / 2 * w);
            ys[i] = Math.round((1 - v.y / v.w) / 2 * h);
        }
        Color base = new Color(Color.HSBtoRGB((name.hashCode() & 0xFF) / 255F, 0.45F, 0.8F));
        for (int f = 0; f < 6; f++) {
            if (f % 2 == 0 ? near[f / 2] <= 0 : near[f / 2] + 1 >= 0) continue;
            g.setColor(new Color(Math.round(base.getRed() * SHADES[f]), Math.round(base.getGreen() * SHADES[f]), Math.round(base.getBlue() * SHADES[f])));
            int[] c = FACES[f];
            g.fillPolygon(new int[] {xs[c[0]], xs[c[1]], xs[c[2]], xs[c[3]]}, new int[] {ys[c[0]], ys[c[1]], ys[c[2]], ys[c[3]]}, 4);
        }
    }

    /** One frame: the world (a flat sky and its blocks, far ones first) and the HUD when in a world, then the screen and the overlay. */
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
            // Instead of Minecraft's textured world, Java2D draws a flat sky colour and each block
            // as an untextured cube shaded in a colour taken from its name, from the farthest
            // block to the nearest.
            Graphics2D sky = frame.createGraphics();
            sky.setColor(new Color(0x78A7FF));
            sky.fillRect(0, 0, frame.getWidth(), frame.getHeight());
            Vec3 eye = camera.position();
            Matrix4f m = camera.getViewRotationProjectionMatrix(new Matrix4f());
            minecraft.level.blocks().entrySet().stream()
                .sorted(Comparator.comparingDouble(b -> -Math.hypot(Math.hypot(b.getKey().getX() + 0.5 - eye.x, b.getKey().getY() + 0.5 - eye.y), b.getKey().getZ() + 0.5 - eye.z)))
                .forEach(b -> block(sky, m, b.getKey(), b.getValue(), frame.getWidth(), frame.getHeight()));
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
