/*
 * Runs the game for each check with settings written by play, then examines the saved frames by
 * counting pixels of a colour in a rectangle (count), finding the bounds of matching pixels (box)
 * or taking a strip's commonest colour (mode). Frames are compared within one run, between runs
 * that differ in one setting, or against colours that Theme reports. A few tests install the
 * settings in this JVM and call ScreenFx or Legibility directly. breaking opens and closes a chest
 * and counts the panel's pixels that still change after the close.
 */
package dev.brilemex.immersivescreens;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The themed screens, buttons, HUD, title and world-loading screen as the game draws them. Frames are 854x480
 * (gui scale 2); the chest's panel lies at (250, 72)-(602, 408), the block three blocks ahead shows at (427, 253).
 */
class ScreenEffectsTest {
    @TempDir Path dir;

    /**
     * The temp directory is shared by every run within one test, so each run reads the settings
     * given here.
     */
    private Play play(String settings, String loader, String... lines) throws Exception {
        Play.settings(dir, settings);
        return Play.run(dir, loader, lines);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void aBlockScreenRisesFromItsBlock(String loader) throws Exception {
        Play p = play("theme=halloween", loader, "tick 20", "world", "open chest", "frame rise.png", "tick 20", "frame open.png", "quit");
        BufferedImage open = p.frame("open.png");
        // The colours of the settled panel's lower part, found again in the first frame.
        Set<Integer> panel = IntStream.range(300, 400).map(y -> open.getRGB(400, y)).boxed().collect(Collectors.toSet());
        BufferedImage rise = p.frame("rise.png");
        int[] rising = box(rise, panel::contains);
        int[] settled = box(open, panel::contains);
        // The screen's own dim stays full size under the backdrop: no band of the world at its edges while the panel rises.
        assertTrue(IntStream.of(0, 853).allMatch(x -> rise.getRGB(x, 240) == open.getRGB(x, 240)), Integer.toHexString(rise.getRGB(0, 240)));
        // While rising, the panel's colours span under 60 pixels across, centred within 6 pixels
        // of x = 427 and ending within 6 of y = 253, where the block ahead shows; once settled
        // they span over 300.
        assertTrue(rising[2] - rising[0] < 60 && Math.abs((rising[0] + rising[2]) / 2 - 427) < 6 && Math.abs(rising[3] - 253) < 6,
                Arrays.toString(rising));
        assertTrue(settled[2] - settled[0] > 300, Arrays.toString(settled));
    }

    @Test
    void theBackdropAndHotbarGlowAreDrawnAndADarkLabelOverThePaintedPanelIsRecoloured() throws Exception {
        String[] lines = {"tick 20", "world", "tick 20", "frame hud.png", "open chest", "tick 20", "frame chest.png", "quit"};
        // The same lines run with the theme off and then Halloween, so any pixel difference comes
        // from the theme alone.
        Play off = play("theme=off", "fabric", lines);
        // With the theme off the pixel sampled for the hotbar glow shows the sky colour; under
        // Halloween it must change.
        int sky = off.frame("hud.png").getRGB(238, 458);
        BufferedImage plain = off.frame("chest.png");
        Play on = play("theme=halloween", "fabric", lines);
        BufferedImage themed = on.frame("chest.png");
        assertEquals(0xFF78A7FF, sky);
        assertNotEquals(sky, on.frame("hud.png").getRGB(238, 458));
        assertNotEquals(plain.getRGB(100, 240), themed.getRGB(100, 240));
        // The plain chest shows the dark label grey in the label strip; the themed one must show
        // the theme's label colour there and none of that grey.
        assertTrue(count(plain, 266, 84, 330, 100, c -> c == 0xFF404040) > 0);
        assertTrue(count(themed, 266, 84, 330, 100, c -> c == Theme.HALLOWEEN.label()) > 0);
        assertEquals(0, count(themed, 266, 84, 330, 100, c -> c == 0xFF404040));
    }

    @Test
    void thePanelBreaksOnCloseUnlessTurnedOffOrMotionIsReduced() throws Exception {
        // Over 5000 changed pixels between 4 and 44 ticks after the close mean the panel was still
        // breaking; each other case must leave both frames identical, the last after clicking
        // Panorama in the options first.
        assertTrue(breaking("theme=winter", "world") > 5000);
        assertEquals(0, breaking("theme=winter\nbreakOnClose=false", "world"));
        assertEquals(0, breaking("theme=winter\nreduceMotion=true", "world"));
        assertEquals(0, breaking("theme=winter", "world", "open options", "click Panorama", "close"));
    }

    @Test
    void aHoveredButtonIsShiftedAndItsLabelTakesTheThemeColour() throws Exception {
        String[] lines = {"tick 20", "hover Options", "tick 5", "frame b.png", "quit"};
        // The label colour is made opaque to match the frame's pixels, which are read back with
        // full alpha.
        int label = Theme.HALLOWEEN.buttonText(true) | 0xFF000000;
        IntPredicate isLabel = c -> c == label;
        int[] lifted = box(play("theme=halloween", "fabric", lines).frame("b.png"), isLabel);
        int[] still = box(play("theme=halloween\nreduceMotion=true", "fabric", lines).frame("b.png"), isLabel);
        // With motion on, the hovered label's top edge sits 2 pixels higher than with
        // reduceMotion, and the still label must lie within (226, 264)-(422, 304).
        assertEquals(still[1] - 2, lifted[1]);
        assertTrue(still[0] >= 226 && still[2] < 422 && still[1] >= 264 && still[3] < 304, Arrays.toString(still));
        // With the theme off, no pixel in that box takes the theme's hovered label colour.
        assertEquals(0, count(play("theme=off", "fabric", lines).frame("b.png"), 226, 264, 422, 304, isLabel));
    }

    @Test
    void theTitleScreenAndTheWorldLoadingBarFollowTheTheme() throws Exception {
        // Keys join the region with its colour; put returning null means no two themes gave the
        // same sky or logo colour, so halloween and winter sharing a sky colour would fail on
        // winter's run.
        Map<String, String> seen = new HashMap<>();
        for (String theme : new String[] {"halloween", "winter", "off"}) {
            Play p = play("theme=" + theme, "fabric", "tick 20", "frame title.png", "world", "tick 9", "frame loading.png", "quit");
            BufferedImage title = p.frame("title.png");
            BufferedImage loading = p.frame("loading.png");
            assertNull(seen.put("sky " + mode(title, 0, 380, 100, 381), theme));
            assertNull(seen.put("logo " + mode(title, 180, 70, 660, 140), theme));
            Theme t = Theme.byKey(theme);
            // Only a theme found by its key has bar colours to compare; the off run checks its
            // title colours alone.
            if (t != null) {
                // The strip left of x = 420 is read as the bar's frame colour, the strip from x =
                // 440 as its track.
                assertEquals(t.frame(), mode(loading, 310, 244, 420, 246));
                assertEquals(t.loadingTrack(), mode(loading, 440, 244, 540, 246));
            }
        }
    }

    @Test
    void picturesAreHeldBackDuringTheEntranceAndShownAfter() throws Exception {
        // Each scene is framed as its screen opens and again 20 ticks later: the inventory's
        // entity, the enchanting table's book, and a tooltip with the pointer at (141, 62) before
        // the chest opens.
        Play p = play("theme=halloween", "forge", "tick 20", "world", "open inventory", "frame entity0.png", "tick 20", "frame entity.png",
                "close", "open enchanting_table", "frame book0.png", "tick 20", "frame book.png",
                "close", "hover 141 62", "open chest", "frame tooltip0.png", "tick 20", "frame tooltip.png", "quit");
        // Installing the settings here lets ScreenFx report the Halloween tooltip border the game
        // used.
        Settings.install(dir.resolve("config"));
        int border = ScreenFx.tooltipColours()[1];
        Map<String, Integer> colours = Map.of("entity", 0xFF00A8A8, "book", 0xFFF0E6C8, "tooltip", border);
        for (Map.Entry<String, Integer> e : colours.entrySet()) {
            IntPredicate drawn = c -> c == e.getValue();
            // None of a scene's colour may show in its first frame, and some must show 20 ticks
            // later.
            assertEquals(0, count(p.frame(e.getKey() + "0.png"), 0, 0, 854, 480, drawn), e.getKey());
            assertTrue(count(p.frame(e.getKey() + ".png"), 0, 0, 854, 480, drawn) > 0, e.getKey());
        }
    }

    @Test
    void theFurnaceFireBurnsOnlyWhileLit() throws Exception {
        // Emptying slot 1 of the furnace by command puts its fire out; two ticks later the fire
        // area (362, 146)-(390, 174) must hold none of the fire colours.
        Play p = play("theme=halloween", "fabric", "tick 20", "world", "open furnace", "tick 20", "frame lit.png",
                "/item replace block 0 65 -3 container.1 with minecraft:air", "tick 2", "frame out.png", "quit");
        // Only non-zero entries of the theme's fire palette count as fire.
        IntPredicate fire = c -> Arrays.stream(Theme.HALLOWEEN.fire()).anyMatch(f -> f != 0 && f == c);
        assertTrue(count(p.frame("lit.png"), 362, 146, 390, 174, fire) > 20);
        assertEquals(0, count(p.frame("out.png"), 362, 146, 390, 174, fire));
    }

    @Test
    void aDroppedScreenTakesItsStateWithIt() throws Exception {
        Play.settings(dir, "theme=halloween");
        Settings.install(dir.resolve("config"));
        // The screen gets state through ScreenFx.fire; once its only strong reference is dropped,
        // the loop asks for collection up to 50 times, 10 ms apart, and the screen must be gone,
        // so ScreenFx may not keep it reachable.
        Screen screen = new Screen(Component.literal("furnace")) {};
        ScreenFx.fire(screen, new GuiGraphicsExtractor(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), 1), 8, 8, 0.5f, true);
        WeakReference<Screen> kept = new WeakReference<>(screen);
        screen = null;
        for (int i = 0; i < 50 && kept.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(kept.get());
    }

    @Test
    void legibilityRecoloursOnlyAGameLabelThatFallsShort() {
        // decide keeps a label that reads on a light panel, turns the default grey into the theme
        // colour on a dark one, keeps another grey, turns the label white with its 0x80 alpha kept
        // when the last argument is true, and keeps it when the luminance is NaN.
        float dark = Legibility.relativeLuminance(0x2A1436);
        float light = Legibility.relativeLuminance(0xC6C6C6);
        assertEquals(0xFF404040, Legibility.decide(0xFF404040, light, 0xFFB052, false));
        assertEquals(0xFFFFB052, Legibility.decide(0xFF404040, dark, 0xFFB052, false));
        assertEquals(0xFF303030, Legibility.decide(0xFF303030, dark, 0xFFB052, false));
        assertEquals(0x80FFFFFF, Legibility.decide(0x80404040, dark, 0x3A2A10, true));
        assertEquals(0xFF404040, Legibility.decide(0xFF404040, Float.NaN, 0xFFB052, false));
    }

    /** Pixels of the chest's place that change after it closed, between 4 and 44 ticks on. */
    private int breaking(String settings, String... before) throws Exception {
        // The chest is opened, closed after 20 ticks, framed 4 ticks later and again 40 ticks
        // after that; rows 72 to 394 of the panel's columns are compared.
        List<String> lines = new ArrayList<>(List.of(before));
        lines.addAll(List.of("open chest", "tick 20", "close", "tick 4", "frame breaking.png", "tick 40", "frame gone.png", "quit"));
        Play p = play(settings, "fabric", lines.toArray(String[]::new));
        // A "No widget" line means a typed click found nothing, which would leave the settings it
        // was meant to change unapplied.
        assertFalse(p.log().contains("No widget"), p.log());
        BufferedImage breaking = p.frame("breaking.png");
        BufferedImage gone = p.frame("gone.png");
        int n = 0;
        for (int y = 72; y < 395; y++) {
            for (int x = 250; x < 602; x++) {
                n += breaking.getRGB(x, y) != gone.getRGB(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    private static int count(BufferedImage f, int x0, int y0, int x1, int y1, IntPredicate p) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                n += p.test(f.getRGB(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /** The bounds {x0, y0, x1, y1} of the pixels matching. */
    private static int[] box(BufferedImage f, IntPredicate p) {
        // Bounds start inverted, so with no match the result is {width, height, -1, -1}.
        int[] b = {f.getWidth(), f.getHeight(), -1, -1};
        for (int y = 0; y < f.getHeight(); y++) {
            for (int x = 0; x < f.getWidth(); x++) {
                if (p.test(f.getRGB(x, y))) {
                    b = new int[] {Math.min(b[0], x), Math.min(b[1], y), Math.max(b[2], x), Math.max(b[3], y)};
                }
            }
        }
        return b;
    }

    /** The most frequent colour in the rectangle. */
    private static int mode(BufferedImage f, int x0, int y0, int x1, int y1) {
        Map<Integer, Integer> n = new HashMap<>();
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                n.merge(f.getRGB(x, y), 1, Integer::sum);
            }
        }
        // On a tie the pick follows HashMap iteration order; an empty rectangle throws.
        return n.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow().getKey();
    }
}
