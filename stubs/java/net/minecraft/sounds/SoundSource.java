// Stand-in for Minecraft's sound categories.
package net.minecraft.sounds;

/** A sound category with its own volume slider. */
public enum SoundSource {
    MASTER, MUSIC
}
