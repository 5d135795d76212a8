// Stand-in for Minecraft's pause screen: Back to Game, Options... and Save and Quit to Title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

/** The game menu, opened with Escape in a world. */
public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    /** Without the menu it only says the game is paused. */
    public PauseScreen(boolean showPauseMenu) {
        super(Component.translatable(showPauseMenu ? "menu.game" : "menu.paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (!showPauseMenu) return;
        int x = width / 2 - 102;
        int y = height / 4 + 32;
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), b -> onClose()).bounds(x, y, 204, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.options"),
                b -> minecraft.gui.setScreen(new OptionsScreen(this, minecraft.options))).bounds(x, y + 24, 204, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToMenu"), b -> minecraft.disconnect()).bounds(x, y + 48, 204, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.centeredText(font, title, width / 2, showPauseMenu ? 40 : 10, 0xFFFFFFFF);
    }
}
