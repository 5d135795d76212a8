// Stand-in for Minecraft's local player: a position, a view direction and an inventory.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.Vec3;

/** The player; yaw in degrees (0 south, 180 north), pitch in degrees (positive looks down). */
public class LocalPlayer {
    public final ClientPacketListener connection;
    public float yRotO;
    public float xRotO;
    public int experienceLevel;
    /** Progress to the next level, 0 to 1. */
    public float experienceProgress;
    private final Inventory inventory = new Inventory();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    public LocalPlayer(ClientPacketListener connection) {
        this.connection = connection;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getEyeHeight() {
        return 1.62f;
    }

    /** Full health: nothing hurts in the stand-in world. */
    public float getHealth() {
        return 20;
    }

    /** Full hunger: nobody grows hungry in the stand-in world. */
    public int getFoodLevel() {
        return 20;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** The unit vector the player looks along. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Closes the open container screen. */
    public void closeContainer() {
        Minecraft.getInstance().gui.setScreen(null);
    }
}
