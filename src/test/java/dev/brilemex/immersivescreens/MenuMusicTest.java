/*
 * Runs the game in its own process through Play.run, typing tick counts, world joins and clicks,
 * then reads the combined log to see which menu tune starts, fades or stops. Each test gets a
 * fresh temporary game directory, so settings written with Play.settings before a run apply to
 * that test only. The winter test loads its settings into this JVM with Settings.install and asks
 * MenuMusic.tuneFor directly.
 */
package dev.brilemex.immersivescreens;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Month;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The theme's tune on the menus, as each loader's tick plays it. */
class MenuMusicTest {
    @TempDir Path dir;

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void onMenusTheThemesTuneStartsAndVanillasDoesNot(String loader) throws Exception {
        // 120 ticks on the title screen give the tick time to start a tune; no line may mention
        // the vanilla menu event at all.
        String log = Play.run(dir, loader, "tick 120", "quit").log();
        assertTrue(log.contains("theme music playing: menu_halloween"), log);
        assertFalse(log.contains("music.menu"), log);
    }

    @Test
    void withoutTheThemesTuneVanillasStarts() throws Exception {
        Play.settings(dir, "themeMusic=false");
        assertTrue(Play.run(dir, "fabric", "tick 120", "quit").log().contains("Playing sound minecraft:music.menu"));
    }

    @Test
    void itFadesOutWhenAWorldIsJoinedOrTheThemeIsTurnedOff() throws Exception {
        // Each pair is one way to leave the menus: joining a world and ticking once, or opening
        // the theme screen and choosing Off; the 60 ticks after give the fade time to end.
        for (String[] away : new String[][] {{"world", "tick"}, {"/immersivescreens", "click Off"}}) {
            String log = Play.run(dir, "fabric", "tick 5", away[0], away[1], "tick 60", "quit").log();
            int fade = log.indexOf("theme music fading out: menu_halloween");
            // fade > 0 needs the fade line to be logged, and the stop must come after it, so a cut
            // with no fade fails.
            assertTrue(fade > 0 && log.indexOf("Stopped sound immersivescreens:menu_halloween") > fade, log);
        }
    }

    @Test
    void winterPlaysTheChristmasTuneInDecemberUnlessWinterMusicSaysOtherwise() throws Exception {
        // The auto case depends on today's month: the Christmas tune in December, the winter tune
        // otherwise.
        String auto = LocalDate.now().getMonth() == Month.DECEMBER ? "menu_christmas" : "menu_winter";
        for (String[] c : new String[][] {{"auto", auto}, {"winter", "menu_winter"}, {"christmas", "menu_christmas"}}) {
            Play.settings(dir, "winterMusic=" + c[0]);
            // Installing reads the file just written into this JVM, so tuneFor sees the new
            // winterMusic value without starting the game.
            Settings.install(dir.resolve("config"));
            assertEquals(c[1], MenuMusic.tuneFor(Theme.WINTER), c[0]);
        }
    }

    @Test
    void anUnknownTuneIsGivenUpAfterThreeFailuresAndVanillasPlays() throws Exception {
        Path sounds = dir.resolve("pack/assets/immersivescreens/sounds.json");
        Files.createDirectories(sounds.getParent());
        // A resource pack whose sounds.json defines nothing, passed as a game argument after "--",
        // leaves the mod's tune unknown to the sound system.
        Files.writeString(sounds, "{}");
        String log = Play.run(dir, "fabric", List.of("--", "--resourcePack", dir.resolve("pack").toString()), "tick 200", "quit").log();
        // Exactly three failures must be logged over 200 ticks, so the tune is retried and then
        // given up, after which vanilla's menu music plays.
        assertEquals(3, log.lines().filter(l -> l.contains("unknown soundEvent: immersivescreens:menu_halloween")).count(), log);
        assertTrue(log.contains("Playing sound minecraft:music.menu"), log);
    }
}
