package dev.brilemex.immersivescreens;

/**
 * The decision every recolour shares: is this a texture we take a tone from, and if so what kind.
 * Pure, and keyed by texture paths only.
 */
public final class Targets
{
    /**
     * What to take a tone from.
     */
    public enum Kind
    {
        NONE, PANEL, GHOST, BUTTON, BUTTON_HI, BUTTON_OFF, SLIDER, SLIDER_HI, HANDLE, HANDLE_HI,
        TEXT_FIELD, TEXT_FIELD_HI,
        /** A menu backdrop or separator. */
        MENU_BG,
        HOTBAR, HOTBAR_SEL, XP_BG, XP_FILL, HEART, HEART_EMPTY, FOOD, FOOD_EMPTY, ARMOR, TOOLTIP_BG, TOOLTIP_FRAME,
        /** The slot highlight under the cursor. */
        HILITE,
        /**
         * The lit flame of a furnace, smoker or blast furnace.
         */
        CLEAR,
        /**
         * A burn progress bar.
         */
        PROGRESS
    }

    private static final String SPRITES = "textures/gui/sprites/";

    /**
     * The GUI sprite atlas id.
     */
    public static final String GUI_ATLAS = "minecraft:textures/atlas/gui.png";

    private Targets() {}

    /**
     * The texture path of a GUI atlas sprite given its sprite path.
     */
    public static String pathOfSprite(String spritePath)
    {
        // "widget/button" becomes "textures/gui/sprites/widget/button.png". This is the form
        // spriteKind(String) later strips back.
        return SPRITES + spritePath + ".png";
    }

    /**
     * Routes a texture drawn through a sprite atlas: only the GUI atlas is classified, by the same
     * table as a direct texture path.
     */
    public static Kind spriteKind(String atlas, String namespace, String spritePath)
    {
        // Sprites from any atlas other than the GUI atlas are never classified.
        if (!GUI_ATLAS.equals(atlas)) return Kind.NONE;
        return kind(namespace, pathOfSprite(spritePath));
    }

    /**
     * Classifies a PNG texture by namespace and path. This mod's own textures are never classified.
     */
    public static Kind kind(String namespace, String path)
    {
        // This mod's own textures are excluded so it never recolours its own art. Non-PNG paths
        // are NONE.
        if (path == null || !path.endsWith(".png") || "immersivescreens".equals(namespace)) return Kind.NONE;
        if (!"minecraft".equals(namespace))
        {
            // Other mods' GUI textures count as panels, except titles and icons.
            return path.startsWith("textures/gui/") && !path.contains("/title/") && !path.contains("/icon")
                ? Kind.PANEL : Kind.NONE;
        }
        // Every vanilla container texture is a panel, checked before the exact-name table.
        if (path.startsWith("textures/gui/container/")) return Kind.PANEL;
        switch (path)
        {
            case "textures/gui/menu_background.png",
                 "textures/gui/inworld_menu_background.png",
                 "textures/gui/menu_list_background.png",
                 "textures/gui/inworld_menu_list_background.png",
                 "textures/gui/header_separator.png",
                 "textures/gui/footer_separator.png",
                 "textures/gui/inworld_header_separator.png",
                 "textures/gui/inworld_footer_separator.png",
                 "textures/gui/tab_header_background.png":
                return Kind.MENU_BG;
            case "textures/gui/recipe_book.png":
                return Kind.PANEL;
        }
        // Only paths inside the sprites folder reach the sprite table.
        if (!path.startsWith(SPRITES)) return Kind.NONE;
        // Strips the prefix and the 4-character ".png". For example,
        // "textures/gui/sprites/hud/hotbar.png" becomes "hud/hotbar".
        String s = path.substring(SPRITES.length(), path.length() - 4);
        return spriteKind(s);
    }

    /**
     * The file-agnostic half of the table: a classification keyed by the sprite's path alone, so
     * the atlas arm and the direct arm cannot drift apart.
     */
    static Kind spriteKind(String s)
    {
        // These exact and suffix checks must stay ahead of the "container/" prefix test below, or
        // flames, bars, highlights, slots and the anvil field would all fall through to PANEL.
        if (s.equals("container/furnace/lit_progress")
            || s.equals("container/smoker/lit_progress")
            || s.equals("container/blast_furnace/lit_progress")) return Kind.CLEAR;
        if (s.endsWith("/burn_progress")) return Kind.PROGRESS;
        if (s.equals("container/slot_highlight_back") || s.equals("container/slot_highlight_front"))
            return Kind.HILITE;
        if (s.startsWith("container/slot/")) return Kind.GHOST;
        if (s.equals("container/anvil/text_field") || s.equals("container/anvil/text_field_disabled"))
            return Kind.TEXT_FIELD;
        if (s.startsWith("container/") || s.startsWith("recipe_book/")) return Kind.PANEL;
        if (s.startsWith("widget/"))
        {
            // Drops the 7-character "widget/" prefix.
            switch (s.substring(7))
            {
                case "button", "realms_button", "checkbox", "checkbox_selected", "cross_button", "locked_button",
                     "unlocked_button", "page_backward", "page_forward", "scroller":
                    return Kind.BUTTON;
                case "button_highlighted", "realms_button_highlighted", "checkbox_highlighted",
                     "checkbox_selected_highlighted", "cross_button_highlighted", "locked_button_highlighted",
                     "unlocked_button_highlighted", "page_backward_highlighted", "page_forward_highlighted":
                    return Kind.BUTTON_HI;
                case "button_disabled", "realms_button_disabled", "locked_button_disabled", "unlocked_button_disabled",
                     "scroller_background":
                    return Kind.BUTTON_OFF;
                case "slider":
                    return Kind.SLIDER;
                case "slider_highlighted":
                    return Kind.SLIDER_HI;
                case "slider_handle":
                    return Kind.HANDLE;
                case "slider_handle_highlighted":
                    return Kind.HANDLE_HI;
                case "text_field":
                    return Kind.TEXT_FIELD;
                case "text_field_highlighted":
                    return Kind.TEXT_FIELD_HI;
                case "tab", "tab_highlighted", "tab_selected", "tab_selected_highlighted", "slot_frame":
                    return Kind.PANEL;
                // Widgets not listed here, including icons, keep their own colours.
                default:
                    return Kind.NONE;
            }
        }
        if (s.equals("tooltip/background")) return Kind.TOOLTIP_BG;
        if (s.equals("tooltip/frame")) return Kind.TOOLTIP_FRAME;
        if (s.startsWith("hud/"))
        {
            // Drops the 4-character "hud/" prefix. Only the listed HUD sprites are recoloured.
            switch (s.substring(4))
            {
                case "hotbar", "hotbar_offhand_left", "hotbar_offhand_right":
                    return Kind.HOTBAR;
                case "hotbar_selection":
                    return Kind.HOTBAR_SEL;
                case "experience_bar_background":
                    return Kind.XP_BG;
                case "experience_bar_progress":
                    return Kind.XP_FILL;
                case "heart/full", "heart/half", "heart/full_blinking", "heart/half_blinking":
                    return Kind.HEART;
                case "heart/container", "heart/container_blinking":
                    return Kind.HEART_EMPTY;
                case "food_full", "food_half":
                    return Kind.FOOD;
                case "food_empty":
                    return Kind.FOOD_EMPTY;
                default:
                    return Kind.NONE;
            }
        }
        // Whole sprite folders for menus, lists, toasts and dialogs count as panels.
        if (s.startsWith("pause_menu/") || s.startsWith("social_interactions/")
            || s.startsWith("world_list/") || s.startsWith("server_list/")
            || s.startsWith("statistics/") || s.startsWith("advancements/")
            || s.startsWith("toast/") || s.startsWith("popup/") || s.startsWith("transferable_list/")
            || s.startsWith("dialog/") || s.startsWith("notification/")) return Kind.PANEL;
        return Kind.NONE;
    }

    /**
     * Whether the texture is treated as grey only: panels, slot ghosts and menu backdrops.
     */
    public static boolean greyOnly(Kind kind)
    {
        // Only these three kinds are treated as grey-only. Every other kind, including NONE, is
        // not.
        return switch (kind)
        {
            case PANEL, GHOST, MENU_BG -> true;
            default -> false;
        };
    }

    /**
     * Whether the sprite is a horizontal fill: the XP bar and burn progress bars.
     */
    public static boolean horizontal(Kind kind)
    {
        return kind == Kind.XP_FILL || kind == Kind.PROGRESS;
    }

}
