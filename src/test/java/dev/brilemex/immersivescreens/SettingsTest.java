/*
 * Writes a properties file into a temporary directory, loads it with Settings.install and reads
 * the results through Settings' static getters. That state is global to the JVM, so each test
 * installs its own file first. The system property that forces a theme is cleared after each test
 * so it cannot reach the next one.
 */
package dev.brilemex.immersivescreens;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings file, read through {@link Settings#install}; each test installs its own file. */
class SettingsTest {
    @TempDir Path dir;

    private Path install(String properties) throws IOException {
        Path file = Files.writeString(dir.resolve("immersivescreens.properties"), properties);
        Settings.install(dir);
        return file;
    }

    @AfterEach
    void unforce() {
        System.clearProperty("immersivescreens.theme");
    }

    @Test
    void savedThemeAndOptionsAreReadBack() throws IOException {
        install("theme=space\ndecorations=false\nreduceMotion=true\nwinterMusic=christmas\n");
        assertEquals(Theme.SPACE, Settings.theme());
        assertFalse(Settings.decorations());
        assertTrue(Settings.reduceMotionSetting());
        assertEquals("christmas", Settings.winterMusic());
        // A fresh install after setTheme reads back what was saved, and decorations=false must
        // survive that rewrite.
        Settings.setTheme(Theme.HOLOGRAM);
        Settings.install(dir);
        assertEquals(Theme.HOLOGRAM, Settings.theme());
        assertFalse(Settings.decorations());
    }

    @Test
    void offSwitchesThemingOffAndAnUnknownKeyFallsBackToHalloween() throws IOException {
        install("theme=off\n");
        // off gives no theme and theming inactive; an unrecognised key gives Halloween rather than
        // an error.
        assertNull(Settings.theme());
        assertFalse(Settings.active());
        install("theme=pumpkin\n");
        assertEquals(Theme.HALLOWEEN, Settings.theme());
    }

    @Test
    void aForcedThemeIsUsedButNeverSaved() throws IOException {
        // The forced property outranks the file's theme; after another setting changes, the file
        // must still read exactly as written, so the forced theme never reaches it.
        System.setProperty("immersivescreens.theme", "arcade");
        Path file = install("theme=winter\n");
        assertEquals(Theme.ARCADE, Settings.theme());
        Settings.setDecorations(false);
        assertEquals("theme=winter\n", Files.readString(file));
    }
}
