// Stand-in for Minecraft's logo renderer: the title logo centred at a given height.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/** Draws the Minecraft logo. */
public class LogoRenderer {
    public static final Identifier MINECRAFT_LOGO = Identifier.withDefaultNamespace("textures/gui/title/minecraft.png");

    public void extractRenderState(GuiGraphicsExtractor g, int screenWidth, float alpha, int heightOffset) {
        g.blit(RenderPipelines.GUI_TEXTURED, MINECRAFT_LOGO, screenWidth / 2 - 128, heightOffset, 0.0F, 0.0F, 256, 44, 256, 64,
                Math.round(alpha * 255) << 24 | 0xFFFFFF);
    }
}
