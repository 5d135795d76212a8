// Stand-in for Minecraft's tickable sound: one the sound manager ticks until it stops.
package net.minecraft.client.resources.sounds;

/** A sound ticked every game tick while it plays. */
public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    void tick();
}
