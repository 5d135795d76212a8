package dev.brilemex.immersivescreens;

import java.util.List;
import java.util.Map;

/**
 * The vanilla menu sprites that live as fixed places on fixed sheets —
 * widgets.png, icons.png, slider.png, checkbox.png and the furnaces' gui
 * sheets — mapped to the sprite names they are cut out as.
 */
final class Sheets {

    /**
     * One sprite cut from its sheet.
     *
     * @param x      its left edge on the sheet
     * @param y      its top edge on the sheet
     * @param w      its width
     * @param h      its height
     * @param sprite the sprite it becomes
     */
    record Piece(int x, int y, int w, int h, String sprite) {}

    /** Furnace, smoker and blast furnace share their flame and arrow sprites. */
    private static final String FURNACE_FLAME = "container/furnace/lit_progress";
    private static final String FURNACE_ARROW = "container/furnace/burn_progress";

    /**
     * One list is shared by furnace, smoker and blast furnace, so the offsets must suit all three.
     * The 14×14 flame sits at (176,0) and the 24×17 arrow at (176,14), just below it.
     */
    private static final List<Piece> FURNACE = List.of(
            new Piece(176,  0, 14, 14, FURNACE_FLAME),
            new Piece(176, 14, 24, 17, FURNACE_ARROW));

    /** The path of each sheet we cut, mapped to its sprites. */
    private static final Map<String, List<Piece>> SHEETS = Map.of(
            "textures/gui/widgets.png", List.of(
                    new Piece(  0,  0, 182, 22, "hud/hotbar"),
                    new Piece(  0, 22, 24, 24, "hud/hotbar_selection"),
                    new Piece( 24, 22, 29, 24, "hud/hotbar_offhand_left"),
                    new Piece( 53, 22, 29, 24, "hud/hotbar_offhand_right"),
                    new Piece(  0, 46, 200, 20, "widget/button_disabled"),
                    new Piece(  0, 66, 200, 20, "widget/button"),
                    new Piece(  0, 86, 200, 20, "widget/button_highlighted"),
                    new Piece(  0, 146, 20, 20, "widget/locked_button"),
                    new Piece( 20, 146, 20, 20, "widget/unlocked_button"),
                    new Piece(  0, 166, 20, 20, "widget/locked_button_highlighted"),
                    new Piece( 20, 166, 20, 20, "widget/unlocked_button_highlighted"),
                    new Piece(  0, 186, 20, 20, "widget/locked_button_disabled"),
                    new Piece( 20, 186, 20, 20, "widget/unlocked_button_disabled")),
            "textures/gui/icons.png", List.of(
                    new Piece( 16,  0, 9, 9, "hud/heart/container"),
                    new Piece( 25,  0, 9, 9, "hud/heart/container_blinking"),
                    new Piece( 52,  0, 9, 9, "hud/heart/full"),
                    new Piece( 61,  0, 9, 9, "hud/heart/half"),
                    new Piece( 70,  0, 9, 9, "hud/heart/full_blinking"),
                    new Piece( 79,  0, 9, 9, "hud/heart/half_blinking"),
                    new Piece( 16, 27, 9, 9, "hud/food_empty"),
                    new Piece( 52, 27, 9, 9, "hud/food_full"),
                    new Piece( 61, 27, 9, 9, "hud/food_half"),
                    new Piece(  0, 64, 182, 5, "hud/experience_bar_background"),
                    new Piece(  0, 69, 182, 5, "hud/experience_bar_progress")),
            "textures/gui/slider.png", List.of(
                    new Piece( 0,  0, 200, 20, "widget/slider"),
                    new Piece( 0, 20, 200, 20, "widget/slider_highlighted"),
                    new Piece( 0, 40, 200, 20, "widget/slider_handle"),
                    new Piece( 0, 60, 200, 20, "widget/slider_handle_highlighted")),
            "textures/gui/checkbox.png", List.of(
                    new Piece( 0,  0, 20, 20, "widget/checkbox"),
                    new Piece(20,  0, 20, 20, "widget/checkbox_highlighted"),
                    new Piece( 0, 20, 20, 20, "widget/checkbox_selected"),
                    new Piece(20, 20, 20, 20, "widget/checkbox_selected_highlighted")),
            "textures/gui/container/furnace.png", FURNACE,
            "textures/gui/container/smoker.png", FURNACE,
            "textures/gui/container/blast_furnace.png", FURNACE);

    /** Sheets whose base width isn't 256 — checkbox.png is 64 wide. */
    private static final Map<String, Integer> BASE_WIDTH = Map.of(
            "textures/gui/checkbox.png", 64);

    private Sheets() {
    }

    /** The sprites cut from this sheet, or null if it isn't ours to cut. */
    static List<Piece> pieces(String namespace, String path) {
        // Any other namespace gives null, even for a matching path. An unlisted path also gives
        // null through Map.get. SHEETS is built with Map.of, which takes at most ten pairs and
        // fails at class load on a duplicate path.
        return "minecraft".equals(namespace) ? SHEETS.get(path) : null;
    }

    /** The width this sheet was drawn for. */
    static int baseWidth(String path) {
        // Any path missing from BASE_WIDTH gets 256. The checkbox pieces span x 0 to 40 and y 0 to
        // 40, which fits inside its width of 64.
        return BASE_WIDTH.getOrDefault(path, 256);
    }

    /** Whether this is a vanilla dirt backdrop. */
    static boolean dirt(String namespace, String path) {
        // Only exact paths in the minecraft namespace match, so a renamed or resized backdrop is
        // not treated as dirt.
        return "minecraft".equals(namespace)
                && (path.equals("textures/gui/options_background.png")
                || path.equals("textures/gui/light_dirt_background.png"));
    }
}
