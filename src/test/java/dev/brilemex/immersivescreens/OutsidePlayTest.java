package dev.brilemex.immersivescreens;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two jobs that run outside normal play: the demo recorder in the game, and the self-test without one. */
class OutsidePlayTest {
    @TempDir Path dir;

    @Test
    void theDemoStagesItsScenesWritesThemAndStopsTheGame() throws Exception {
        // The demo takes the winter theme, and demo.only limits it to the chest and themes scenes.
        Play play = Play.run(dir, "fabric", List.of("-Dimmersivescreens.demo=winter", "-Dimmersivescreens.demo.only=chest,themes"),
                "world", "tick 5000", "frame late.png");
        // The chest set by the server command is hit by the crosshair and opened; late.png is never reached.
        assertTrue(play.log().contains("use 0, 64, 3 (crosshair)"), play.log());
        // The "none" entries show each scene's screen closed before the next opens.
        assertEquals(List.of("TitleScreen", "LevelLoadingScreen", "none", "ContainerScreen", "none", "ThemeScreen", "none"), play.screens());
        assertFalse(Files.exists(dir.resolve("late.png")));
        Set<String> scenes = new TreeSet<>();
        for (String f : dir.resolve("screenshots").toFile().list()) {
            // Drops a frame number or the bare extension, e.g. "demo-gif-winter-chest-000.png"
            // becomes "demo-gif-winter-chest".
            scenes.add(f.replaceAll("-\\d+\\.png$|\\.png$", ""));
        }
        assertEquals(Set.of("demo-gif-winter-loading", "demo-gif-winter-chest", "demo-gif-winter-themes",
                "demo-winter-chest-open", "demo-winter-themes"), scenes);
        // Before the chest opens the middle of the picture is sky; on the still it is the chest's panel.
        assertNotEquals(play.frame("screenshots/demo-gif-winter-chest-000.png").getRGB(427, 300),
                play.frame("screenshots/demo-winter-chest-open.png").getRGB(427, 300));
    }

    @Test
    void selfTestPassesAgainstTheStandInClientJar() throws Exception {
        // The self-test runs in its own JVM, with its home set to the one the build names so it
        // looks for the client jar there.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + System.getProperty("selftest.home"), "-cp", System.getProperty("java.class.path"),
                SelfTest.class.getName(), dir.toString()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails with the self-test's whole output.
        assertEquals(0, p.waitFor(), out);
        assertTrue(out.contains("ok    Minecraft client jar found") && out.contains(" ok, 0 falhas."), out);
        for (Theme t : Theme.values()) {
            // One preview is written for each theme, named by its key.
            assertTrue(new File(dir.toFile(), "build/selftest/previa-" + t.key + ".png").isFile(), t.key);
        }
    }
}
