// Stand-in for Forge's DistExecutor: runs code meant for one side.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

/** Side-only code. */
public final class DistExecutor {
    private DistExecutor() {}

    /** Runs the supplied code when the game is that side (the stand-in game is a client). */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
