package dev.brilemex.immersivescreens;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * Self-test without a game. Paints the vanilla textures in every theme, writes the
 * previews and checks what must stay true on the screens of the real game.
 */
public final class SelfTest {

    /**
     * These counters are static and never reset. The exit status at the end depends on failures
     * alone.
     */
    private static int failures = 0;
    private static int passes = 0;

    private SelfTest() {
    }

    public static void main(String[] args) throws Exception {
        Path root = Path.of(args.length > 0 ? args[0] : ".");
        Path out = root.resolve("build/selftest");
        Files.createDirectories(out);

        // A null jar does not stop the run. The pure checks still count, the preview section is
        // skipped, and legibility records one failure per theme for the unread chest.
        File jar = findClientJar();
        check(jar != null, "Minecraft client jar found in the Gradle cache");

        // What is never repainted, and what always is.
        check(Targets.kind("minecraft", "textures/item/diamond_sword.png") == Targets.Kind.NONE, "items are never repainted");
        check(Targets.kind("minecraft", "textures/block/chest.png") == Targets.Kind.NONE, "blocks are never repainted");
        check(Targets.kind("minecraft", "textures/entity/bat.png") == Targets.Kind.NONE, "mobs are never repainted");
        // Status indicators carry meaning in their colour and must not be repainted: the
        // poisoned heart is green so that anyone reads it as poisoned.
        check(Targets.kind("minecraft", Targets.pathOfSprite("hud/heart/poisoned_full")) == Targets.Kind.NONE, "poison heart keeps its colour");
        check(Targets.kind("minecraft", Targets.pathOfSprite("hud/heart/withered_full")) == Targets.Kind.NONE, "wither heart keeps its colour");
        check(Targets.kind("minecraft", Targets.pathOfSprite("hud/heart/absorbing_full")) == Targets.Kind.NONE, "absorption heart keeps its colour");
        check(Targets.kind("minecraft", Targets.pathOfSprite("hud/heart/frozen_full")) == Targets.Kind.NONE, "frozen heart keeps its colour");
        check(Targets.kind("minecraft", Targets.pathOfSprite("mob_effect/speed")) == Targets.Kind.NONE, "effect icons keep their colour");
        check(Targets.kind("minecraft", Targets.pathOfSprite("boss_bar/red_progress")) == Targets.Kind.NONE, "boss bar keeps its colour");
        check(Targets.kind("minecraft", Targets.pathOfSprite("hud/armor_full")) == Targets.Kind.NONE, "armour icons keep their colour");
        check(Targets.kind("minecraft", Targets.pathOfSprite("hud/armor_half")) == Targets.Kind.NONE, "half armour icon keeps its colour");
        check(Targets.kind("immersivescreens", "textures/gui/sprites/pumpkin.png") == Targets.Kind.NONE, "our own sprites are not repainted");
        check(Targets.kind("minecraft", "textures/gui/container/inventory.png") == Targets.Kind.PANEL, "inventory panel is themed");
        check(Targets.kind("minecraft", Targets.pathOfSprite("widget/button")) == Targets.Kind.BUTTON, "buttons are themed");
        // The still flame is cleared; the live fire is drawn in its place.
        check(Targets.kind("minecraft", Targets.pathOfSprite("container/furnace/lit_progress")) == Targets.Kind.CLEAR, "still flame cleared for the live fire");
        check(Targets.kind("minecraft", Targets.pathOfSprite("hud/hotbar")) == Targets.Kind.HOTBAR, "hotbar is themed");

        // The filter is WHERE the sprite sits, not what it is called: any atlas other
        // than gui.png is never painted, even when the sprite is named like interface,
        // in every theme.
        String[] otherAtlases = {
                "minecraft:textures/atlas/blocks.png",
                "minecraft:textures/atlas/items.png",
                "minecraft:textures/atlas/particles.png",
                "minecraft:textures/atlas/armor_trims.png",
                "othermod:textures/atlas/machines.png"
        };
        // Sprites of every sort: in no theme may a single pixel of them move.
        String[][] otherSprites = {
                {"othermod", "item/white_gem"},
                {"othermod", "block/marble"},
                {"othermod", "particle/snowflake"},
                {"othermod", "gui/widget/button"}, // named like interface
                {"minecraft", "item/paper"},
                {"minecraft", "block/white_wool"},
                {"minecraft", "container/slot"}
        };
        for (String atlas : otherAtlases) {
            for (String[] sp : otherSprites) {
                Targets.Kind kind = Targets.spriteKind(atlas, sp[0], sp[1]);
                // A kind other than NONE already fails this check. For such a kind, paintsNothing
                // runs Painter on the test tile in every theme; for NONE it returns true without
                // painting.
                boolean untouched = kind == Targets.Kind.NONE;
                for (Theme t : Theme.values()) {
                    untouched &= paintsNothing(t, kind, Targets.pathOfSprite(sp[1]));
                }
                check(untouched, sp[0] + ":" + sp[1] + " in " + atlas + " is never painted");
            }
        }
        // Sensitivity: classified by its path alone, the white item does get painted.
        // If it does not, this test itself is broken.
        check(!paintsNothing(Theme.HALLOWEEN,
                Targets.kind("othermod", Targets.pathOfSprite("item/white_gem")),
                Targets.pathOfSprite("item/white_gem")),
                "sensitivity: the 0.1.0 rule would have painted the white item");
        // In the gui atlas an interface sprite of another mod is themed like vanilla's,
        // its grey changes in every theme, and a red pixel on a panel is left alone.
        check(Targets.spriteKind("minecraft:textures/atlas/gui.png", "othermod", "widget/fancy_button") == Targets.Kind.PANEL,
                "an interface sprite of another mod in the gui atlas is still themed");
        // Every theme must change the grey of another mod's sprite in the gui atlas, not just one
        // of them.
        for (Theme t : Theme.values()) {
            check(!paintsNothing(t, Targets.spriteKind("minecraft:textures/atlas/gui.png", "othermod", "widget/fancy_button"),
                    Targets.pathOfSprite("widget/fancy_button")), t.key + ": its grey changes");
        }
        check(Targets.spriteKind("minecraft:textures/atlas/gui.png", "minecraft", "widget/button") == Targets.Kind.BUTTON,
                "vanilla button in the gui atlas is themed");
        check(Targets.spriteKind("minecraft:textures/atlas/gui.png", "minecraft", "hud/armor_full") == Targets.Kind.NONE,
                "armour icon in the gui atlas keeps its colour");
        for (Theme t : Theme.values()) {
            // This is an opaque ARGB value. recolour must return it bit for bit, so a saturated
            // colour on a panel survives every theme.
            int red = 0xFFD8332B;
            check(Pixels.recolour(red, t.ramp(Targets.Kind.PANEL), 0.5f, true) == red,
                    t.key + ": a red pixel on a panel is kept");
            int grey = 0xFFC6C6C6;
            check(Pixels.recolour(grey, t.ramp(Targets.Kind.PANEL), 0.5f, true) != grey,
                    t.key + ": the panel grey changes");
            // Alpha zero must come back as exactly 0, with no colour left in the low bytes either.
            check(Pixels.recolour(0x000000, t.ramp(Targets.Kind.PANEL), 0.5f, true) == 0,
                    t.key + ": transparent stays transparent");
        }
        // The enchanting table's beige is themed, its lapis blue is kept.
        check(Pixels.recolour(0xFF9F9477, Theme.HALLOWEEN.ramp(Targets.Kind.PANEL), 0.5f, 0.4f) != 0xFF9F9477,
                "enchanting table beige is themed");
        check(Pixels.recolour(0xFF2546C8, Theme.HALLOWEEN.ramp(Targets.Kind.PANEL), 0.5f, 0.4f) == 0xFF2546C8,
                "lapis blue on the enchanting table is kept");
        // Labels and button texts must reach 4.5:1 against the colour they really sit on.
        for (Theme t : Theme.values()) {
            // lum ignores the top byte, so a translucent ramp colour is first flattened over
            // opaque black before contrast is measured. Both ends of the ramp (0 and 1) must pass.
            int panelTop = opaqueOver(t.ramp(Targets.Kind.PANEL).at(0.776f, 0f), 0xFF000000);
            int panelBottom = opaqueOver(t.ramp(Targets.Kind.PANEL).at(0.776f, 1f), 0xFF000000);
            check(contrast(t.label(), panelTop) >= 4.5 && contrast(t.label(), panelBottom) >= 4.5,
                    t.key + ": label readable on the panel (" + fmt(contrast(t.label(), panelBottom)) + ")");
            // Idle and hovered buttons are measured over a dark background.
            int button = opaqueOver(t.ramp(Targets.Kind.BUTTON).at(0.435f, 0.5f), 0xFF101018);
            check(contrast(0xFF000000 | t.buttonText(false), button) >= 4.5,
                    t.key + ": button text readable (" + fmt(contrast(0xFF000000 | t.buttonText(false), button)) + ")");
            // On the hovered button the text must stay LIGHT and, at both ends of the
            // ramp, readable as well.
            for (float along : new float[]{0f, 1f}) {
                // The hovered ramp is checked at both ends. The luma bound also rejects dark text
                // that would pass on contrast alone.
                int hover = opaqueOver(t.ramp(Targets.Kind.BUTTON_HI).at(0.459f, along), 0xFF101018);
                int text = 0xFF000000 | t.buttonText(true);
                check(contrast(text, hover) >= 4.5 && Pixels.luma(text) > 0.80f,
                        t.key + ": hovered button text light and readable (" + fmt(contrast(text, hover)) + ")");
            }
        }

        // Simulate the fire: lit cells must appear after a few instants.
        FirePit fire = new FirePit();
        // Two updates with growing time values must leave more than 40 burning cells.
        fire.update(1000L, 1.0f, false);
        fire.update(2000L, 1.0f, false);
        check(fire.burning() > 40, "fire burns (" + fire.burning() + " cells)");
        // Reduced motion: the fire does not change over time.
        FirePit still = new FirePit();
        // before must be positive, so an empty pit that stays empty does not pass as still.
        still.update(0L, 0.6f, true);
        int before = still.burning();
        still.update(5000L, 0.6f, true);
        check(before > 0 && still.burning() == before, "fire is still under reduced motion");

        // Paints the vanilla textures for every theme and writes a visual preview.
        if (jar != null) {
            // This zip is closed after the previews. legibility opens the jar again below.
            try (ZipFile zip = new ZipFile(jar)) {
                String[] sheets = {
                        "container/inventory.png", "container/generic_54.png",
                        "container/furnace.png", "container/crafting_table.png",
                        "container/enchanting_table.png", "container/anvil.png"
                };
                String[] sprites = {
                        "widget/button", "widget/button_highlighted", "widget/button_disabled",
                        "widget/slider", "widget/slider_handle", "widget/text_field",
                        "hud/hotbar", "hud/hotbar_selection",
                        "hud/heart/full", "hud/heart/half", "hud/heart/container",
                        "hud/food_full", "hud/experience_bar_progress", "hud/experience_bar_background",
                        "tooltip/frame", "tooltip/background", "container/slot_highlight_back"
                };
                for (Theme t : Theme.values()) {
                    List<BufferedImage> tiles = new ArrayList<>();
                    for (String s : sheets) {
                        tiles.add(paintFromJar(zip, "assets/minecraft/textures/gui/" + s, "textures/gui/" + s, t));
                    }
                    for (String s : sprites) {
                        tiles.add(paintFromJar(zip, "assets/minecraft/textures/gui/sprites/" + s + ".png",
                                Targets.pathOfSprite(s), t));
                    }
                    sheet(tiles, out.resolve("previa-" + t.key + ".png").toFile());
                }
            }
        }

        // Text colours against painted and unpainted panels; without the jar the missing
        // chest texture is reported as a failure.
        try (ZipFile zip = jar != null ? new ZipFile(jar) : null) {
            // zip may be null here. try-with-resources skips closing a null resource.
            legibility(zip);
        }

        System.out.println();
        System.out.println("SelfTest: " + passes + " ok, " + failures + " falhas. Previas em " + out);
        // Exit status 1 lets a build step fail on any failed check. Otherwise main returns
        // normally.
        if (failures > 0) {
            System.exit(1);
        }
    }

    private static BufferedImage paintFromJar(ZipFile zip, String entry, String path, Theme t) throws Exception {
        // A missing entry counts as a failure but returns a 1x1 blank. The sheet keeps a tile in
        // that place and the run goes on.
        ZipEntry e = zip.getEntry(entry);
        check(e != null, "texture present: " + entry);
        if (e == null) {
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
        BufferedImage src;
        try (InputStream in = zip.getInputStream(e)) {
            src = ImageIO.read(in);
        }
        // Redrawing into TYPE_INT_ARGB gives getRGB and setRGB packed ARGB whatever image type
        // ImageIO produced.
        BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.getGraphics().drawImage(src, 0, 0, null);
        // The copy is taken before painting. It is a separate image, so set() on img cannot touch
        // it, and the diff below counts only what Painter changed.
        BufferedImage copy = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(img, 0, 0, null);

        // Sheets and sprites here are always classified under the "minecraft" namespace.
        Targets.Kind kind = Targets.kind("minecraft", path);
        Painter.paint(new Painter.Img() {
            @Override public int width() { return img.getWidth(); }
            @Override public int height() { return img.getHeight(); }
            @Override public int get(int x, int y) { return img.getRGB(x, y); }
            @Override public void set(int x, int y, int argb) { img.setRGB(x, y, argb); }
        }, t, kind, path);

        // The texture really changed.
        int changed = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if (img.getRGB(x, y) != copy.getRGB(x, y)) {
                    changed++;
                }
            }
        }
        check(changed > 0, t.key + ": " + path + " repainted (" + changed + " px)");
        return img;
    }

    /** Paints a 16x16 tile of white and greys in the theme and reports whether no pixel moved. */
    private static boolean paintsNothing(Theme t, Targets.Kind kind, String path) {
        // NONE returns true without painting, so Painter is never called with NONE from here.
        if (kind == Targets.Kind.NONE) {
            return true;
        }
        // The pixels repeat white, C6 grey and 8B grey by i % 3. Of the 256 pixels that gives 86
        // white and 85 of each grey.
        final int[] px = new int[16 * 16];
        for (int i = 0; i < px.length; i++) {
            px[i] = i % 3 == 0 ? 0xFFFFFFFF : (i % 3 == 1 ? 0xFFC6C6C6 : 0xFF8B8B8B);
        }
        // This is a snapshot taken before painting. Arrays.equals compares contents, so any single
        // moved pixel makes the result false.
        int[] before = px.clone();
        Painter.paint(new Painter.Img() {
            @Override public int width() { return 16; }
            @Override public int height() { return 16; }
            @Override public int get(int x, int y) { return px[y * 16 + x]; }
            @Override public void set(int x, int y, int argb) { px[y * 16 + x] = argb; }
        }, t, kind, path);
        return Arrays.equals(px, before);
    }

    /** Contact sheet of the previews on a dark checkerboard; 256-wide sheets are cropped. */
    private static void sheet(List<BufferedImage> tiles, File file) throws Exception {
        final int scale = 3;
        final int pad = 12;
        int width = 1400;
        int x = pad;
        int y = pad;
        int row = 0;
        // Wrap rows by scaled width.
        List<int[]> pos = new ArrayList<>();
        for (BufferedImage t : tiles) {
            // Sources are capped at 256 px and drawn at 3x. A 256-wide sheet is cut to its
            // top-left 180x230, so a 256x256 sheet takes 540x690 on the canvas.
            int w = Math.min(t.getWidth(), 256) * scale;
            int h = Math.min(t.getHeight(), 256) * scale;
            if (t.getWidth() == 256) {
                w = 180 * scale;
                h = Math.min(t.getHeight(), 230) * scale;
            }
            // A tile that would cross the right margin (1400 - 12 = 1388) starts a new row. row
            // holds the tallest tile so far, so the next row clears it.
            if (x + w > width - pad) {
                x = pad;
                y += row + pad;
                row = 0;
            }
            pos.add(new int[]{x, y, w, h});
            x += w + pad;
            row = Math.max(row, h);
        }
        // The canvas height ends after the last row plus one pad.
        int height = y + row + pad;
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        for (int yy = 0; yy < height; yy += 16) {
            for (int xx = 0; xx < width; xx += 16) {
                // The cells alternate by the parity of (xx + yy) / 16, which gives 16 px squares.
                g.setColor(((xx + yy) / 16) % 2 == 0 ? new Color(0x3A4A3A) : new Color(0x4A5A48));
                g.fillRect(xx, yy, 16, 16);
            }
        }
        // Nearest neighbour keeps pixel edges sharp at 3x.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        for (int i = 0; i < tiles.size(); i++) {
            BufferedImage t = tiles.get(i);
            int[] p = pos.get(i);
            // The source rectangle is the destination size divided by scale, taken from (0, 0).
            // That makes the crop the top-left part of the texture.
            int sw = p[2] / scale;
            int sh = p[3] / scale;
            g.drawImage(t, p[0], p[1], p[0] + p[2], p[1] + p[3], 0, 0, sw, sh, null);
        }
        g.dispose();
        ImageIO.write(out, "png", file);
    }

    private static File findClientJar() {
        // Only these two cache paths are looked at, and the first that exists wins. The result is
        // null when neither exists.
        File cache = new File(System.getProperty("user.home"), ".gradle/caches/fabric-loom/26.3/minecraft-client.jar");
        if (cache.exists()) {
            return cache;
        }
        cache = new File(System.getProperty("user.home"), ".gradle/caches/fabric-loom/26.2/minecraft-client.jar");
        return cache.exists() ? cache : null;
    }

    /** The colour composited opaquely over {@code below}, using its alpha. */
    private static int opaqueOver(int argb, int below) {
        // The unsigned shift reads alpha 0xFF as 255, giving a in 0..1. Both colours are made
        // opaque before mixing, with the top colour's own alpha as the weight.
        float a = (argb >>> 24) / 255f;
        return Pixels.mix(below | 0xFF000000, argb | 0xFF000000, a);
    }

    private static double lum(int rgb) {
        double[] c = new double[3];
        for (int i = 0; i < 3; i++) {
            // i = 0, 1, 2 picks red, green and blue by shifts 16, 8 and 0, and alpha is ignored.
            // Each channel is linearised as sRGB. White gives 1.0 and black gives 0.
            double v = ((rgb >> (16 - 8 * i)) & 0xFF) / 255.0;
            c[i] = v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    private static double contrast(int a, int b) {
        double la = lum(a);
        double lb = lum(b);
        // The order of the arguments does not matter. The ratio runs from 1 to 21; white on black
        // gives 1.05 / 0.05 = 21.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.1f:1", d);
    }

    /**
     * A failed check never throws, so every later check still runs and is counted.
     */
    private static void check(boolean ok, String what) {
        if (ok) {
            passes++;
            System.out.println("  ok    " + what);
        } else {
            failures++;
            System.out.println("  FALHA " + what);
        }
    }

    /**
     * Text colours against drawn panels. For each theme the chest is painted and
     * remembered as painted, then labels are placed over it and over unpainted
     * panels, and the colour chosen for them is checked.
     */
    private static void legibility(ZipFile zip) throws Exception {
        for (Theme t : Theme.values()) {
            int label = t.label();

            // The chest texture from the client jar.
            String chest = "minecraft:textures/gui/container/generic_54.png";
            // The chest is read again for each theme, because paintAndRemember paints chestPx in
            // place.
            int[][] chestPx = null;
            if (zip != null) {
                ZipEntry e = zip.getEntry("assets/minecraft/textures/gui/container/generic_54.png");
                if (e != null) {
                    BufferedImage src;
                    try (InputStream in = zip.getInputStream(e)) {
                        src = ImageIO.read(in);
                    }
                    chestPx = new int[src.getHeight()][src.getWidth()];
                    for (int y = 0; y < src.getHeight(); y++) {
                        for (int x = 0; x < src.getWidth(); x++) {
                            chestPx[y][x] = src.getRGB(x, y);
                        }
                    }
                }
            }
            check(chestPx != null, t.key + ": chest texture read for the text test");
            if (chestPx == null) {
                continue;
            }
            check(paintAndRemember(chestPx, t, chest, "textures/gui/container/generic_54.png"),
                    t.key + ": the chest panel is remembered as painted");

            // The chest drawn at (100, 50), the label near its top left corner.
            int w = chestPx[0].length;
            int h = chestPx.length;
            // Each scenario starts a fresh frame, so quads from the previous one do not decide the
            // colour.
            Legibility.beginFrame();
            Legibility.drawn(chest, 100, 50, 100 + w, 50 + h, 0f, 0f, 1f, 1f);
            // The label box is 30x8 at (8, 6) inside the chest drawn at (100, 50).
            float sx0 = 100 + 8;
            float sy0 = 50 + 6;

            // The game's label colour, with alpha and without it (1.21.1).
            int game = Legibility.textColour(0xFF404040, sx0, sy0, sx0 + 30, sy0 + 8, label, false);
            check(game == (0xFF000000 | label),
                    t.key + ": the game's label on its painted chest takes the theme colour (as before)");
            // Only RGB is compared here. The alpha of the result is not checked for a colour given
            // without alpha.
            int game1211 = Legibility.textColour(0x404040, sx0, sy0, sx0 + 30, sy0 + 8, label, false);
            check((game1211 & 0x00FFFFFF) == (label & 0x00FFFFFF),
                    t.key + ": same with 1.21.1's colour without alpha");

            // On the game's own screens any other colour stays as it is.
            check(Legibility.textColour(0xFF685E4A, sx0, sy0, sx0 + 30, sy0 + 8, label, false) == 0xFF685E4A,
                    t.key + ": on the game's own screens no other colour changes");

            // Light text never needs help, wherever it is.
            check(Legibility.textColour(0xFFFFFFFF, sx0, sy0, sx0 + 30, sy0 + 8, label, true) == 0xFFFFFFFF,
                    t.key + ": light text is never changed");
            // Off every panel the colour remains.
            check(Legibility.textColour(0xFF404040, 400, 400, 430, 408, label, true) == 0xFF404040,
                    t.key + ": text off every drawn panel keeps its colour");

            // The label must read against the panel found under it.
            float bg = Legibility.backgroundUnder(sx0, sy0, sx0 + 30, sy0 + 8);
            check(!Float.isNaN(bg) && Legibility.contrast(Legibility.relativeLuminance(game), bg) >= 4.5f,
                    t.key + ": the label reads on the panel under it ("
                            + fmt(Legibility.contrast(Legibility.relativeLuminance(game), bg)) + ")");

            // A: Mekanism's light panel is not a target, so it stays unpainted and the
            // dark label on it stays dark.
            check(Targets.kind("mekanism", "gui/base.png") == Targets.Kind.NONE, "mekanism:gui/base.png is not painted");
            Legibility.beginFrame();
            Legibility.drawn("mekanism:gui/base.png", 100, 50, 276, 216, 0f, 0f, 1f, 1f);
            check(Legibility.textColour(0xFF404040, 108, 56, 160, 64, label, true) == 0xFF404040,
                    t.key + ": A: dark label on Mekanism's unpainted light panel stays dark");
            check(Legibility.textColour(0x404040, 108, 56, 160, 64, label, true) == 0x404040,
                    t.key + ": A: same on 1.21.1");

            // An unpainted texture drawn over the painted panel keeps the label's colour.
            Legibility.beginFrame();
            Legibility.drawn(chest, 100, 50, 100 + w, 50 + h, 0f, 0f, 1f, 1f);
            // This quad (104..200, 52..70) fully covers the label box (108..138, 56..64). It is
            // drawn after the chest, so the later, unpainted texture decides the colour.
            Legibility.drawn("mekanism:gui/base.png", 104, 52, 200, 70, 0f, 0f, 1f, 1f);
            check(Legibility.textColour(0xFF404040, 108, 56, 138, 64, label, true) == 0xFF404040,
                    t.key + ": A: an unpainted texture over the painted panel keeps the label's colour");
            // Sensitivity: on the painted panel alone the label did change.
            check(game != 0xFF404040, t.key + ": sensitivity: on a painted panel the label does change");

            // B: another mod's grey panel, 96x48: a dark header, a grey body and a beige
            // strip on the right that is not painted.
            String key = "create:textures/gui/schematicannon.png";
            final int w2 = 96;
            final int h2 = 48;
            int[][] px = new int[h2][w2];
            for (int y = 0; y < h2; y++) {
                for (int x = 0; x < w2; x++) {
                    // Rows 0..15 are the 8B header. Below them, x >= 64 is the beige strip and the
                    // rest is the C6 body.
                    px[y][x] = y < 16 ? 0xFF8B8B8B : (x >= 64 ? 0xFFE0C890 : 0xFFC6C6C6);
                }
            }
            check(paintAndRemember(px, t, key, "textures/gui/schematicannon.png"),
                    t.key + ": a mod's grey panel is remembered as painted");
            Legibility.beginFrame();
            Legibility.drawn(key, 0, 0, w2, h2, 0f, 0f, 1f, 1f);

            // Each dark title over the painted header must become readable against it.
            for (int title : new int[]{0xFF505050, 0xFF3D3C48, 0xFF404040}) {
                // The box (4, 4)..(60, 12) lies inside header rows 0..15. before must be below
                // 4.5, or the check would prove nothing.
                float under = Legibility.backgroundUnder(4, 4, 60, 12);
                float before = Legibility.contrast(Legibility.relativeLuminance(title), under);
                int after = Legibility.textColour(title, 4, 4, 60, 12, label, true);
                float now = Legibility.contrast(Legibility.relativeLuminance(after), under);
                check(before < 4.5f && after != title && now >= 4.5f,
                        t.key + ": B: title " + hex(title) + " on the painted header " + fmt(before) + " -> " + fmt(now));
            }
            // A light title over the painted header is left alone: it is already readable.
            check(Legibility.textColour(0xFFFFFFFF, 4, 4, 60, 12, label, true) == 0xFFFFFFFF,
                    t.key + ": B: a light title on the header is left alone");
            // Dark text on the unpainted beige stays dark.
            check(Legibility.textColour(0xFF404040, 66, 20, 92, 28, label, true) == 0xFF404040,
                    t.key + ": B: dark text on the mod's own beige (not painted) stays dark");
            // Dark text on the painted body is lit up.
            check(Legibility.textColour(0xFF505050, 6, 20, 58, 28, label, true) != 0xFF505050,
                    t.key + ": B: dark text on the painted body is lit up");

            // Only the top third of the sheet, drawn scaled up.
            Legibility.beginFrame();
            // The quad is 192x32 on screen and shows v 0..1/3 of the 48-row sheet, which is rows
            // 0..15, the header, at 2x. The text box (210, 110)..(300, 118) maps to sheet x 5..50,
            // y 5..9, inside the header.
            Legibility.drawn(key, 200, 100, 392, 132, 0f, 0f, 1f, 1f / 3f);
            check(Legibility.textColour(0xFF505050, 200 + 10, 100 + 10, 200 + 100, 100 + 18, label, true) != 0xFF505050,
                    t.key + ": B: a part of a sheet, scaled, is read at the right place");

            // After the frame ends, nothing is changed any more.
            Legibility.endFrame();
            // This is the same box that changed colour while the frame was open. After endFrame it
            // must keep its colour.
            check(Legibility.textColour(0xFF505050, 4, 4, 60, 12, label, true) == 0xFF505050,
                    t.key + ": tooltips and anything after the frame keep their colours");
        }
    }

    /** Paints {@code px} in place and, when a panel changed, remembers it as painted. */
    private static boolean paintAndRemember(int[][] px, Theme t, String key, String path) {
        final int h = px.length;
        // px must be non-empty and rectangular, because the width is taken from row 0.
        final int w = px[0].length;
        Painter.Img img = new Painter.Img() {
            @Override public int width() { return w; }
            @Override public int height() { return h; }
            @Override public int get(int x, int y) { return px[y][x]; }
            @Override public void set(int x, int y, int argb) { px[y][x] = argb; }
        };
        // The namespace is the text before ':'. A key without ':' makes indexOf return -1, and
        // substring then throws.
        Targets.Kind kind = Targets.kind(key.substring(0, key.indexOf(':')), path);
        boolean changed = Painter.paint(img, t, kind, path);
        // Only a PANEL that really changed is remembered. The result is whether Legibility now
        // reports it painted; every other case returns false.
        if (kind == Targets.Kind.PANEL && changed) {
            Legibility.remember(key, w, h, img::get);
            return Legibility.painted(key);
        }
        return false;
    }

    private static String hex(int c) {
        // The mask drops alpha, so the text is always six hex digits.
        return String.format("%06X", c & 0xFFFFFF);
    }
}
