package dev.brilemex.immersivescreens;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/**
 * Each theme's tune for the menus. While no world is loaded, the current theme's track plays
 * in place of vanilla's menu music; a track that is no longer wanted fades out.
 */
public final class MenuMusic {

    private static final float FADE_IN_PER_TICK = 0.025f; // ~2s in
    private static final float FADE_OUT_PER_TICK = 1f / 30; // ~1.5s out

    /**
     * At most one track plays. Tracks being faded out wait in fading until their own tick stops
     * them.
     */
    private static Track playing;
    private static int failures;
    private static final List<Track> fading = new ArrayList<>();

    private MenuMusic() {}

    /** True while a tune of ours plays, so vanilla must not start beneath it. */
    public static boolean suppressVanilla() {
        return playing != null;
    }

    /** Which sound the menus should be playing right now; null when there is no theme tune. */
    static String tuneFor(Theme theme) {
        // The switch has no default, so a new Theme constant will not compile until it gets a case
        // here.
        return theme != null && Settings.themeMusic() ? switch (theme) {
            case HALLOWEEN -> "menu_halloween";
            case ARCADE -> "menu_arcade";
            // Fixed by the winter music setting, otherwise Christmas in December.
            case WINTER -> switch (Settings.winterMusic()) {
                case "winter" -> "menu_winter";
                case "christmas" -> "menu_christmas";
                // Also taken for any other setting value. It is read each tick, so the tune
                // switches if the month changes mid-session.
                default -> LocalDate.now().getMonth() == Month.DECEMBER
                        ? "menu_christmas" : "menu_winter";
            };
            case HOLOGRAM -> "menu_hologram";
            case SPACE -> "menu_space";
        } : null;
    }

    /** Starts, replaces and fades the menu tune each client tick; gives up after three failures. */
    public static void tick(Minecraft mc) {
        // No tune while a world is loaded or before settings are installed. A null want fades out
        // whatever is playing.
        String want = mc.level == null && Settings.installed() ? tuneFor(Settings.theme()) : null;

        if (playing != null) {
            playing.age++;
            if (!playing.heard && mc.getSoundManager().isActive(playing)) {
                playing.heard = true;
                ImmersiveScreens.LOG.info("theme music playing: {}", playing.tune);
            }
            // A track that is no longer active after three seconds was dropped; if it was never
            // heard while sound was audible, it counts as a failure.
            boolean dropped = playing.age > 60 && !mc.getSoundManager().isActive(playing);
            if (dropped) {
                boolean audible = mc.options.getSoundSourceVolume(SoundSource.MASTER) > 0
                        && mc.options.getSoundSourceVolume(SoundSource.MUSIC) > 0;
                if (!playing.heard && audible) {
                    failures++;
                }
                // Setting stopped lets the sound manager drop the instance through isStopped.
                playing.stopped = true;
                playing = null;
            } else if (!playing.tune.equals(want)) {
                ImmersiveScreens.LOG.info("theme music fading out: {}", playing.tune);
                playing.fadingOut = true;
                // The fading track is still ticked by the sound manager and lowers its own volume
                // until it stops.
                fading.add(playing);
                playing = null;
            }
        }
        // Once three failures are reached, no tune starts again. Nothing here resets the count.
        if (want != null && playing == null && failures < 3) {
            // Vanilla's music stops before ours starts.
            mc.getMusicManager().stopPlaying();
            playing = new Track(want);
            mc.getSoundManager().play(playing);
        }
        // A track leaves fading once its own tick has stopped it.
        fading.removeIf(t -> t.stopped);
    }

    /** One theme's track: fades in, or fades out and stops. */
    private static final class Track extends AbstractSoundInstance implements TickableSoundInstance {
        final String tune;
        boolean fadingOut;
        boolean stopped;
        boolean heard; // latched once the sound manager reports the track active
        int age;

        Track(String tune) {
            super(Identifier.fromNamespaceAndPath("immersivescreens", tune),
                    SoundSource.MUSIC, SoundInstance.createUnseededRandom());
            this.tune = tune;
            this.looping = true;
            this.delay = 0;
            this.relative = true; // not positional
            this.attenuation = Attenuation.NONE;
            // At 0.025 per tick, volume reaches 1 after 40 ticks.
            this.volume = 0.001f; // > 0 and under the fade-in's first step
        }

        @Override
        public boolean isStopped() {
            return stopped;
        }

        @Override
        public void tick() {
            if (fadingOut) {
                volume -= FADE_OUT_PER_TICK;
                // From full volume the fade takes 30 ticks. The 0.001 floor catches what is left
                // after float steps.
                if (volume <= 0.001f) {
                    volume = 0;
                    stopped = true;
                }
            } else if (volume < 1) {
                volume = Math.min(1, volume + FADE_IN_PER_TICK);
            }
        }

        // Lets the track start while its volume is still near zero.
        @Override
        public boolean canStartSilent() {
            return true;
        }
    }
}
