// Stand-in for Minecraft's camera: at the player's eyes, looking where the player looks.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** The world camera; yaw 0 looks south (+Z), 180 north (-Z); positive pitch looks down. */
public class Camera {
    private Vec3 position;
    private float yRot;
    private float xRot;

    /** Moves the camera to the player's eyes. */
    public void setup(LocalPlayer player) {
        position = player.getEyePosition();
        yRot = player.getYRot();
        xRot = player.getXRot();
    }

    public boolean isInitialized() {
        return position != null;
    }

    public Vec3 position() {
        return position;
    }

    /** The perspective: a 70° field of view over the window's aspect. */
    public Matrix4f projection() {
        return new Matrix4f().setPerspective((float) Math.toRadians(70), 854f / 480f, 0.05f, 1000f);
    }

    /** The view rotation: world directions to camera space, where the camera looks down -Z. */
    public Matrix4f rotation() {
        return new Matrix4f().rotationX((float) Math.toRadians(xRot)).rotateY((float) Math.toRadians(yRot + 180));
    }

    public Matrix4f getViewRotationProjectionMatrix(Matrix4f dest) {
        return dest.set(projection()).mul(rotation());
    }
}
