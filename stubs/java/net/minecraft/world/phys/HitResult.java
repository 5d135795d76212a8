// Stand-in for Minecraft's hit result: what the crosshair points at; this base class is a miss.
package net.minecraft.world.phys;

/** What the crosshair points at. */
public class HitResult {
    public Type getType() {
        return Type.MISS;
    }

    public enum Type {
        MISS, BLOCK
    }
}
