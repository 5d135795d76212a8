/*
 * Runs the game under each loader and checks, from the screen names the log records, how the theme
 * screen is reached and left, and from the saved settings file what its buttons store. The tooltip
 * test compares one frame under Forge or NeoForge with the same frame under Fabric, pixel by
 * pixel.
 */
package dev.brilemex.immersivescreens;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The theme screen as a player reaches it: the command, the mods list, the Options button; and what it saves. */
class ThemeScreenTest {
    @TempDir Path dir;

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void eachLoaderOpensItByCommandAndFromTheModsList(String loader) throws Exception {
        // The typed command opens it from the title screen, Done returns there, and config opens
        // it again from the mods list.
        Play play = Play.run(dir, loader, "/immersivescreens", "click Done", "config", "quit");
        assertEquals(List.of("TitleScreen", "ThemeScreen", "TitleScreen", "ThemeScreen"), play.screens());
    }

    @Test
    void aChosenThemeIsMarkedSavedAndKeptForTheNextStart() throws Exception {
        // Clicking Winter marks it as "> Winter <", and clicking that marked label must succeed;
        // Decorations toggles to false.
        Play play = Play.run(dir, "fabric", "/immersivescreens", "click Winter", "click > Winter <", "click Decorations", "quit");
        // A "No widget" line would mean a label was not found, as when the chosen theme carries no
        // marker.
        assertFalse(play.log().contains("No widget"), play.log());
        assertTrue(play.settings().contains("theme=winter") && play.settings().contains("decorations=false"), play.settings());

        // This second run finds "> Winter <" at once, so the choice was kept across the restart;
        // choosing Off then saves theme=off.
        play = Play.run(dir, "fabric", "/immersivescreens", "click > Winter <", "click Off", "click > Off <", "quit");
        assertFalse(play.log().contains("No widget"), play.log());
        assertTrue(play.settings().contains("theme=off"), play.settings());
    }

    @Test
    void theOptionsButtonOpensItWithOptionsAsParent() throws Exception {
        // The Options button shows the current theme, Halloween by default, and Done returns to
        // Options, not the title.
        Play play = Play.run(dir, "neoforge", "open options", "click Theme: Halloween", "click Done", "quit");
        assertEquals(List.of("TitleScreen", "OptionsScreen", "ThemeScreen", "OptionsScreen"), play.screens());
    }

    @ParameterizedTest
    @ValueSource(strings = {"forge", "neoforge"})
    void tooltipsOverAThemedScreenTakeTheThemeColours(String loader) throws Exception {
        Play.settings(dir, "theme=halloween\n");
        // Installing here lets tooltipColours give the Halloween border the game will use.
        Settings.install(dir.resolve("config"));
        int border = ScreenFx.tooltipColours()[1];
        String[] lines = {"tick 20", "/immersivescreens", "hover Rise", "frame t.png", "quit"};
        BufferedImage themed = Play.run(dir, loader, lines).frame("t.png");
        // Fabric has no tooltip colour event: the same tooltip keeps vanilla's colours there.
        BufferedImage plain = Play.run(dir, "fabric", lines).frame("t.png");
        boolean found = false;
        for (int y = 0; y < themed.getHeight(); y++) {
            for (int x = 0; x < themed.getWidth(); x++) {
                // A pixel counts only if it has the border colour under this loader and not under
                // Fabric at the same place, so a colour shared with vanilla's tooltip is not
                // enough.
                found |= themed.getRGB(x, y) == border && plain.getRGB(x, y) != border;
            }
        }
        assertTrue(found);
    }
}
