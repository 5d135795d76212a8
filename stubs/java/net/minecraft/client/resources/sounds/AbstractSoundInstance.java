// Stand-in for Minecraft's base sound instance: the event id and the settings a subclass writes.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** A sound with its playing settings; no audio device hears them. */
public abstract class AbstractSoundInstance implements SoundInstance {
    protected final Identifier location;
    protected boolean looping;
    protected int delay;
    protected boolean relative;
    protected SoundInstance.Attenuation attenuation;
    protected float volume = 1;

    protected AbstractSoundInstance(Identifier location, SoundSource source, RandomSource random) {
        this.location = location;
    }

    @Override
    public Identifier getLocation() {
        return location;
    }
}
