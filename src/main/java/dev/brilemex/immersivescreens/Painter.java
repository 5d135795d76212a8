package dev.brilemex.immersivescreens;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.regex.Pattern;

/**
 * The decision of what, if anything, becomes of a sprite when it is loaded, and the
 * recolouring itself.
 *
 * <p>The recolouring works through {@link Img}, so it can run over any image source.</p>
 */
public final class Painter {

    /** The largest a sprite outside the minecraft namespace may be and still be themed. */
    private static final int MAX_MOD_PIXELS = 65536;

    /** Logs the reality check when set with -Dimmersivescreens.observe=true. */
    public static final boolean OBSERVE = Boolean.getBoolean("immersivescreens.observe");

    /**
     * Only updated when OBSERVE is set.
     */
    private static int observedPainted;
    private static int observedWorldArt;

    /** Paths of block, item, entity and particle art, which should never be painted. */
    private static final Pattern WORLD_ART = Pattern.compile("(^|/)(block|item|entity|particle)/");

    private Painter() {}

    /** Logs a summary per atlas, with the counts of painted sprites so far. */
    public static void observeAtlas(String atlas, int sprites, boolean themed) {
        if (OBSERVE) {
            ImmersiveScreens.LOG.info("observe: atlas {} ({} sprites) themed={} | painted so far: {} | block/item/entity/particle painted: {}",
                    atlas, sprites, themed, observedPainted, observedWorldArt);
        }
    }

    // Counts painted sprites, and warns about world art that was painted.
    private static void observe(String key, String path, boolean changed) {
        if (!OBSERVE) {
            return;
        }
        if (changed) {
            observedPainted++;
            if (WORLD_ART.matcher(path).find()
                    && !path.startsWith("textures/gui/sprites/container/")
                    && !path.startsWith("textures/gui/sprites/hud/")) {
                observedWorldArt++;
                ImmersiveScreens.LOG.warn("observe: PAINTED WORLD ART {}", key);
            }
        }
    }

    /** Whether an atlas is ours to repaint. Only the GUI atlas, and only with a theme active. */
    public static boolean themesAtlas(String atlas) {
        return Settings.theme() != null && Targets.GUI_ATLAS.equals(atlas);
    }

    /** Paints one sprite at atlas-upload time, classified by its atlas and sprite path. */
    public static void paintSprite(NativeImage image, String atlas, String namespace, String spritePath) {
        // The key keeps the raw sprite path, while painting uses the path Targets maps it to.
        paint(image, namespace, Targets.pathOfSprite(spritePath),
                Targets.spriteKind(atlas, namespace, spritePath), namespace + ":" + spritePath);
    }

    /** Paints one loaded asset by path; the loader-side entry point for textures. */
    public static void paint(NativeImage image, String namespace, String path) {
        paint(image, namespace, path, Targets.kind(namespace, path), namespace + ":" + path);
    }

    private static void paint(NativeImage image, String namespace, String path, Targets.Kind kind, String key) {
        Theme theme = Settings.theme();
        if (theme == null || image == null) {
            return;
        }
        if (kind == Targets.Kind.NONE) {
            return; // never themed: nothing to paint, nothing to forget
        }
        // Only panels keep a remembered surface; anything else drops its old one.
        if (kind != Targets.Kind.PANEL) {
            // Dropped before any early return below, so a non-panel key never keeps an older
            // surface.
            Legibility.forget(key);
        }
        try {
            // Only RGBA images are recoloured.
            if (image.format() != NativeImage.Format.RGBA) {
                return;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            // Large sprites from other namespaces are left alone.
            if (!"minecraft".equals(namespace) && w * h > MAX_MOD_PIXELS) {
                Legibility.forget(key);
                return;
            }
            Img img = new Img() {
                @Override
                public int width() {
                    return w;
                }

                @Override
                public int height() {
                    return h;
                }

                @Override
                public int get(int x, int y) {
                    // Reads and writes go straight to the NativeImage, so paint() recolours it in
                    // place.
                    return image.getPixel(x, y);
                }

                @Override
                public void set(int x, int y, int argb) {
                    image.setPixel(x, y, argb);
                }
            };
            boolean changed = paint(img, theme, kind, path);
            observe(key, path, changed);
            // Remember only panels that were actually painted.
            if (kind == Targets.Kind.PANEL && changed) {
                // Read after painting, so the surface holds the recoloured pixels that will
                // actually be shown.
                Legibility.remember(key, w, h, img::get);
            } else {
                Legibility.forget(key); // a new upload at the same key: the old colours are gone
            }
        } catch (RuntimeException e) {
            // A sprite that cannot be read is skipped.
            ImmersiveScreens.LOG.debug("skipped {}:{} ({})", namespace, path, e.toString());
        }
    }

    /**
     * Recolours one image in place along the theme's ramp for its kind, and returns whether
     * any pixel changed. {@link Targets.Kind#CLEAR} makes the whole image transparent.
     */
    public static boolean paint(Img image, Theme theme, Targets.Kind kind, String path) {
        int w = image.width();
        int h = image.height();
        if (kind == Targets.Kind.CLEAR) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // 0 is fully transparent.
                    image.set(x, y, 0);
                }
            }
            // Reports a change even if the image was already blank.
            return true;
        }
        Pixels.Ramp ramp = theme.ramp(kind);
        if (ramp == null) {
            return false;
        }

        // The ramp runs along the texture's own axis, horizontal or vertical depending on the
        // kind, across the extent of its non-transparent pixels.
        int min = Integer.MAX_VALUE;
        // Stays -1 when every pixel is transparent, and then nothing is painted.
        int max = -1;
        boolean across = Targets.horizontal(kind);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((image.get(x, y) >>> 24) != 0) {
                    int c = across ? x : y;
                    min = Math.min(min, c);
                    max = Math.max(max, c);
                }
            }
        }
        if (max < 0) {
            return false;
        }
        // At least 1 so a single-column extent does not divide by zero. For example, opaque pixels
        // from x = 2 to x = 18 give span 16, so x = 10 maps to 0.5.
        float span = Math.max(1, max - min);
        boolean changed = false;
        // Grey-only kinds recolour below a tighter threshold, looser for the enchanting table.
        float threshold = !Targets.greyOnly(kind) ? 2f
                : path.contains("enchanting_table") ? 0.40f : Pixels.COLOUR_THRESHOLD;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int before = image.get(x, y);
                // Transparent pixels outside the opaque extent can fall below 0 or above 1. For
                // example, x = 0 with min = 2 gives -0.125.
                float along = ((across ? x : y) - min) / span;
                int after = Pixels.recolour(before, ramp, along, threshold);
                if (after != before) {
                    image.set(x, y, after);
                    changed = true;
                }
            }
        }
        // Hologram buttons lose their top-left and bottom-right corner points.
        if (theme == Theme.HOLOGRAM && w >= 20 && h >= 20 && (path.endsWith("/button.png")
                || path.endsWith("/button_highlighted.png") || path.endsWith("/button_disabled.png"))) {
            // x + y < 3 clears six pixels per corner: three on row 0, two on row 1 and one on row
            // 2.
            for (int y = 0; y < 3; y++) {
                for (int x = 0; x + y < 3; x++) {
                    image.set(x, y, 0);
                    image.set(w - 1 - x, h - 1 - y, 0);
                }
            }
        }
        return changed;
    }

    /** A read/write view of an image: width, height and ARGB per pixel. */
    public interface Img {
        int width();

        int height();

        int get(int x, int y);

        void set(int x, int y, int argb);
    }
}
