// Stand-in for Minecraft's six block faces.
package net.minecraft.core;

/** A face of a block, with its unit step. */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The face whose step lies closest to the given vector. */
    public static Direction getApproximateNearest(double x, double y, double z) {
        Direction best = NORTH;
        double max = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = d.x * x + d.y * y + d.z * z;
            if (dot > max) {
                max = dot;
                best = d;
            }
        }
        return best;
    }
}
