/*
 * Builds a settings screen with a two-column grid holding one button per theme plus an "Off" cell,
 * then option toggles and a Done button. Each theme button registers a refresher. After choose
 * stores a new theme and clears cached effects, the refreshers relabel every theme button so the
 * markers move to the new choice. Each toggle relabels only its own button.
 */
package dev.brilemex.immersivescreens;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** Theme picker. */
public final class ThemeScreen extends Screen {
    private static final int WIDTH = 270, HEIGHT = 20, GAP = 4;

    private final Screen parent;
    private final List<Runnable> refreshers = new ArrayList<>();

    public ThemeScreen(Screen parent) {
        super(Component.translatable("immersivescreens.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init can run more than once, so the refreshers from an earlier layout are dropped before
        // new buttons are added.
        refreshers.clear();
        int x = (width - WIDTH) / 2;
        int rows = 7;
        // Centres the block of rows but never starts above 40, which keeps it clear of the title
        // and hint drawn at 16 and 28. At height 240: (240 - 168 - 34) / 2 + 10 = 29, raised to
        // 40.
        int y = Math.max(40, (height - rows * 24 - 34) / 2 + 10);

        // (270 - 4) / 2 = 133, so two columns and the gap fill exactly 270.
        int half = (WIDTH - GAP) / 2;
        Theme[] themes = Theme.values();
        // Two themes per row, with one extra cell after the themes for "Off".
        for (int i = 0; i <= themes.length; i++) {
            int col = i % 2;
            themeButton(x + col * (half + GAP), y, half, i < themes.length ? themes[i] : null);
            // Moves down after a right-hand cell, or after the last cell when it lands in the left
            // column, so an odd count still ends the row.
            if (col == 1 || i == themes.length) y += 24;
        }
        y += 8;

        toggle(x, y, "immersivescreens.option.rise", Settings::riseFromBlock, Settings::setRiseFromBlock);
        y += 24;
        toggle(x, y, "immersivescreens.option.break", Settings::breakOnClose, Settings::setBreakOnClose);
        y += 24;
        toggle(x, y, half, "immersivescreens.option.decorations", Settings::decorations, Settings::setDecorations);
        toggle(x + half + GAP, y, half, "immersivescreens.option.motion", Settings::reduceMotionSetting, Settings::setReduceMotion);
        y += 24;
        toggle(x, y, "immersivescreens.option.music", Settings::themeMusic, Settings::setThemeMusic);

        y += 32;
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(x, y, WIDTH, HEIGHT).build());
    }

    private void themeButton(int x, int y, int w, Theme theme) {
        Button button = addRenderableWidget(Button.builder(themeLabel(theme), b -> choose(theme))
                .bounds(x, y, w, HEIGHT).build());
        // Captures this button and its theme so choose can rebuild the label later.
        refreshers.add(() -> button.setMessage(themeLabel(theme)));
    }

    private static Component themeLabel(Theme theme) {
        Component name = theme == null
                ? Component.translatable("immersivescreens.theme.off")
                : Component.translatable(theme.translationKey());
        // The current theme, or null for Off, is wrapped in "> " and " <".
        return theme == Settings.theme() ? Component.literal("> ").append(name).append(" <") : name;
    }

    private void toggle(int x, int y, String key, BooleanSupplier get, Consumer<Boolean> set) {
        toggle(x, y, WIDTH, key, get, set);
    }

    private void toggle(int x, int y, int w, String key, BooleanSupplier get, Consumer<Boolean> set) {
        Button button = addRenderableWidget(Button.builder(toggleLabel(key, get.getAsBoolean()), b -> {
            // Flips whatever is stored now, then reads it back, so the label shows the stored
            // value rather than a local copy.
            set.accept(!get.getAsBoolean());
            b.setMessage(toggleLabel(key, get.getAsBoolean()));
        }).bounds(x, y, w, HEIGHT).build());
        button.setTooltip(Tooltip.create(Component.translatable(key + ".tip")));
    }

    private static Component toggleLabel(String key, boolean on) {
        return CommonComponents.optionNameValue(Component.translatable(key),
                on ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF);
    }

    private void choose(Theme theme) {
        // Picking the current theme again returns early and skips clearing caches and reloading
        // textures.
        if (theme == Settings.theme()) return;
        Settings.setTheme(theme);
        // Everything cached belongs to the old theme.
        Bats.clear();
        Dissolve.clear();
        Sparks.clear();
        minecraft.delayTextureReload();
        refreshers.forEach(Runnable::run);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        Theme theme = Settings.theme();
        // White when no theme is set; otherwise the theme's button text colour made fully opaque
        // by OR-ing in the alpha byte.
        int titleColour = theme == null ? 0xFFFFFFFF : 0xFF000000 | theme.buttonText(false);
        g.centeredText(font, title, width / 2, 16, titleColour);
        g.centeredText(font, Component.translatable("immersivescreens.screen.hint"), width / 2, 28, 0xFFA8A4B4);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
