// Stand-in for Minecraft's options: the few the mod reads, at vanilla's defaults.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.ChatVisiblity;

/** The game's options. */
public class Options {
    /**
     * Options start at defaults here and are never read from options.txt, unlike the game's, which
     * loads that file.
     */
    private final OptionInstance<Double> panoramaSpeed = new OptionInstance<>(1.0);
    private final OptionInstance<ChatVisiblity> chatVisibility = new OptionInstance<>(ChatVisiblity.FULL);
    private final Map<SoundSource, OptionInstance<Double>> volumes = new EnumMap<>(SoundSource.class);

    public OptionInstance<Double> panoramaSpeed() {
        return panoramaSpeed;
    }

    public OptionInstance<ChatVisiblity> chatVisibility() {
        return chatVisibility;
    }

    /** A category's volume, 0 to 1. */
    public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) {
        return volumes.computeIfAbsent(source, s -> new OptionInstance<>(1.0));
    }

    public float getSoundSourceVolume(SoundSource source) {
        return getSoundSourceOptionInstance(source).get().floatValue();
    }
}
