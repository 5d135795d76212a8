// Stand-in for Minecraft's title screen: a sky for the panorama, the logo, Options... and Quit Game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/** The main menu. */
public class TitleScreen extends Screen {
    private final LogoRenderer logoRenderer = new LogoRenderer();
    private final boolean fading;
    private long fadeInStart = -1;

    /** {@code fading}: the logo fades in over a second. */
    public TitleScreen(boolean fading) {
        super(Component.translatable("narrator.screen.title"));
        this.fading = fading;
    }

    @Override
    protected void init() {
        // Only Options... and Quit Game are built in this stub, unlike Minecraft, whose title
        // screen also offers Singleplayer, Multiplayer and more above them.
        int y = height / 4 + 72;
        addRenderableWidget(Button.builder(Component.translatable("menu.options"),
                b -> minecraft.gui.setScreen(new OptionsScreen(this, minecraft.options))).bounds(width / 2 - 100, y, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.quit"), b -> minecraft.stop()).bounds(width / 2 + 2, y, 98, 20).build());
    }

    /** The panorama's stand-in: a sky gradient. */
    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        g.fillGradient(0, 0, width, height, 0xFF4A7BC8, 0xFFB8D4F0);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        if (fadeInStart < 0) fadeInStart = Util.getMillis();
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        float alpha = fading ? Math.min(1, (Util.getMillis() - fadeInStart) / 1000F) : 1;
        logoRenderer.extractRenderState(g, width, alpha, 30);
    }
}
