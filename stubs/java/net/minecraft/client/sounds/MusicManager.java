// Stand-in for Minecraft's music manager: plays vanilla's menu music while no world is loaded.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Starts the menu music when nothing of its own plays, after a pause at first and between songs. */
public class MusicManager {
    private static final Identifier MENU = Identifier.withDefaultNamespace("music.menu");

    private final Minecraft minecraft;
    private final RandomSource random = RandomSource.create();
    private SoundInstance current;
    private int nextSongDelay = 100;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void tick() {
        if (current != null && !minecraft.getSoundManager().isActive(current)) {
            current = null;
            nextSongDelay = 400 + random.nextInt(400);
        }
        if (current == null && minecraft.level == null && --nextSongDelay <= 0) {
            startPlaying(new AbstractSoundInstance(MENU, SoundSource.MUSIC, random) { });
        }
    }

    public void startPlaying(SoundInstance music) {
        current = music;
        minecraft.getSoundManager().play(music);
    }

    public void stopPlaying() {
        if (current != null) {
            minecraft.getSoundManager().stop(current);
            current = null;
        }
    }
}
