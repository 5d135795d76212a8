package dev.brilemex.immersivescreens;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.minecraft.client.Minecraft;

/**
 * The user's theme choice and display options, persisted to
 * <code>config/immersivescreens.properties</code> with plain java.util.Properties.
 *
 * <p>A forced theme ({@code -Dimmersivescreens.theme}) is session-only: {@link #save()} writes
 * nothing while that flag is set, so it never clobbers the saved choice.
 */
public final class Settings {

    private Settings() {}

    private static Path file;
    /**
     * Volatile so threads other than the one calling install() see the flag once set.
     */
    private static volatile boolean installed;

    private static Theme theme = Theme.HALLOWEEN;

    private static boolean riseFromBlock = true;
    private static boolean breakOnClose = true;
    private static boolean decorations = true;
    private static boolean reduceMotion = false;
    private static boolean themeMusic = true;
    private static String winterMusic = "auto";

    /** Loads the properties file if it exists; never creates it. */
    public static void install(Path configDir) {
        file = configDir.resolve("immersivescreens.properties");
        load();
        // Set before the override so theme() reports the forced value; until now theme() returns
        // null and active() is false.
        installed = true;
        // developer override: pick the theme by command-line flag; session-only (see save())
        String forced = System.getProperty("immersivescreens.theme");
        // An unrecognized flag value gives null here, so this session runs with the theme off;
        // none of it is saved.
        if (forced != null) theme = Theme.byKey(forced);
    }

    /** install() has run. */
    public static boolean installed() {
        return installed;
    }

    public static Theme theme() { return installed ? theme : null; }

    public static boolean active() { return theme() != null; }

    public static boolean riseFromBlock() { return riseFromBlock; }

    public static boolean breakOnClose() { return breakOnClose; }

    public static boolean decorations() { return decorations; }

    /** Whether the looping theme music plays. */
    public static boolean themeMusic() { return themeMusic; }

    /** Winter music mode: {@code auto}, or forced {@code christmas} / {@code winter}. */
    public static String winterMusic() { return winterMusic; }

    /** Sets whether the theme music plays and saves it. */
    public static void setThemeMusic(boolean v) { themeMusic = v; save(); }

    /** The saved "reduce motion" option alone. */
    public static boolean reduceMotionSetting() { return reduceMotion; }

    /**
     * Reduced-motion mode is on: the option, OR the vanilla Panorama-speed slider at 0 ("None").
     */
    public static boolean reducedMotion() {
        if (reduceMotion) return true;
        try {
            Minecraft mc = Minecraft.getInstance();
            return mc != null && mc.options != null && mc.options.panoramaSpeed().get() <= 0.0d;
        } catch (RuntimeException ignored) {
            return false; // options not ready
        }
    }

    public static void setTheme(Theme t) {
        theme = t;
        save();
    }

    public static void setRiseFromBlock(boolean v) {
        riseFromBlock = v;
        save();
    }

    public static void setBreakOnClose(boolean v) {
        breakOnClose = v;
        save();
    }

    public static void setDecorations(boolean v) {
        decorations = v;
        save();
    }

    public static void setReduceMotion(boolean v) {
        reduceMotion = v;
        save();
    }

    private static void load() {
        if (file == null || !Files.exists(file)) return;
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            // On a read error every option keeps its built-in default.
            ImmersiveScreens.LOG.warn("could not read {}: {}", file, e.toString());
            return;
        }
        // "off" disables the theme; any other value is a theme key; an unknown key falls back to
        // the default theme rather than switching the theme off.
        String t = p.getProperty("theme", "halloween").trim();
        // "off" maps to null, which theme() and active() treat as disabled; an unknown key, where
        // byKey gives null, falls to HALLOWEEN instead, so a typo never turns the theme off.
        theme = "off".equalsIgnoreCase(t) ? null : Theme.byKey(t) == null ? Theme.HALLOWEEN : Theme.byKey(t);
        riseFromBlock = bool(p, "riseFromBlock", true);
        breakOnClose = bool(p, "breakOnClose", true);
        decorations = bool(p, "decorations", true);
        reduceMotion = bool(p, "reduceMotion", false);
        themeMusic = bool(p, "themeMusic", true);
        String wm = p.getProperty("winterMusic", "auto").trim().toLowerCase(Locale.ROOT);
        // Lower-cased first, so "Christmas" is kept as "christmas"; anything else becomes "auto".
        winterMusic = wm.equals("christmas") || wm.equals("winter") ? wm : "auto";
    }

    private static boolean bool(Properties p, String key, boolean def) {
        String v = p.getProperty(key);
        // A present value other than "true" (any case) reads as false, not as the default; "yes"
        // gives false.
        return v == null ? def : Boolean.parseBoolean(v.trim());
    }

    private static void save() {
        // Setters still change the in-memory value; only the write is skipped before install() and
        // while a theme is forced.
        if (file == null || System.getProperty("immersivescreens.theme") != null) return;
        Properties p = new Properties();
        // Null is written as "off" so load() reads it back as disabled.
        p.setProperty("theme", theme == null ? "off" : theme.key);
        p.setProperty("riseFromBlock", Boolean.toString(riseFromBlock));
        p.setProperty("breakOnClose", Boolean.toString(breakOnClose));
        p.setProperty("decorations", Boolean.toString(decorations));
        p.setProperty("reduceMotion", Boolean.toString(reduceMotion));
        p.setProperty("themeMusic", Boolean.toString(themeMusic));
        p.setProperty("winterMusic", winterMusic);
        try {
            // install() never creates the config directory, so the first save has to.
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                p.store(
                        w,
                        "Immersive Screens: theme = halloween | hologram | winter | space | arcade | off; winterMusic = auto | christmas | winter");
            }
        } catch (IOException e) {
            ImmersiveScreens.LOG.warn("could not write {}: {}", file, e.toString());
        }
    }
}
