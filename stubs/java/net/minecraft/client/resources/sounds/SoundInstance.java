// Stand-in for Minecraft's sound instance: one sound event to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

/** One playing (or wanted) sound. */
public interface SoundInstance {
    /** The sound event's id, looked up in {@code assets/<ns>/sounds.json}. */
    Identifier getLocation();

    /** Whether it may start while its volume is still zero. */
    default boolean canStartSilent() {
        return false;
    }

    static RandomSource createUnseededRandom() {
        return RandomSource.create();
    }

    enum Attenuation {
        NONE
    }
}
