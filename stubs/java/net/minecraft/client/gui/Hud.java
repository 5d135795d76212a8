// Stand-in for Minecraft's in-game HUD: crosshair, hotbar with its items, hearts, food and the experience bar.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/** The HUD over the world; F1 hides it. */
public class Hud {
    private static final Identifier CROSSHAIR = sprite("crosshair");
    private static final Identifier HOTBAR = sprite("hotbar");
    private static final Identifier SELECTION = sprite("hotbar_selection");
    private static final Identifier HEART = sprite("heart/container");
    private static final Identifier HEART_FULL = sprite("heart/full");
    private static final Identifier HEART_HALF = sprite("heart/half");
    private static final Identifier FOOD = sprite("food_empty");
    private static final Identifier FOOD_FULL = sprite("food_full");
    private static final Identifier FOOD_HALF = sprite("food_half");
    private static final Identifier XP = sprite("experience_bar_background");
    private static final Identifier XP_FILL = sprite("experience_bar_progress");
    private final Minecraft minecraft;
    private boolean hidden;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private static Identifier sprite(String name) {
        return Identifier.withDefaultNamespace("hud/" + name);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void toggle() {
        hidden = !hidden;
    }

    /** The HUD of the player in the world; nothing without one. */
    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        int w = g.guiWidth();
        int h = g.guiHeight();
        // The crosshair is drawn in every camera view and with the plain textured pipeline in this
        // stub, unlike Minecraft, which shows it only in first person and inverts the colours
        // behind it.
        g.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR, (w - 15) / 2, (h - 15) / 2, 15, 15);
        extractItemHotbar(g, delta);
        // Hearts, food and the experience bar are drawn in every game mode in this stub, unlike
        // Minecraft, which leaves them out in creative and spectator.
        int x = w / 2 - 91;
        int health = (int) Math.ceil(player.getHealth());
        int food = player.getFoodLevel();
        for (int i = 0; i < 10; i++) {
            int hx = x + i * 8;
            int fx = w / 2 + 82 - i * 8;
            g.blitSprite(RenderPipelines.GUI_TEXTURED, HEART, hx, h - 39, 9, 9);
            if (health > i * 2) g.blitSprite(RenderPipelines.GUI_TEXTURED, health > i * 2 + 1 ? HEART_FULL : HEART_HALF, hx, h - 39, 9, 9);
            g.blitSprite(RenderPipelines.GUI_TEXTURED, food > i * 2 + 1 ? FOOD_FULL : food > i * 2 ? FOOD_HALF : FOOD, fx, h - 39, 9, 9);
        }
        g.blitSprite(RenderPipelines.GUI_TEXTURED, XP, x, h - 29, 182, 5);
        int fill = (int) (player.experienceProgress * 183);
        if (fill > 0) g.blitSprite(RenderPipelines.GUI_TEXTURED, XP_FILL, 182, 5, 0, 0, x, h - 29, fill, 5);
        if (player.experienceLevel > 0) {
            String level = String.valueOf(player.experienceLevel);
            g.text(minecraft.font, level, (w - minecraft.font.width(level)) / 2, h - 35, 0xFF80FF20, true);
        }
    }

    /** The hotbar, the selected slot's frame and the hotbar's items. */
    public void extractItemHotbar(GuiGraphicsExtractor g, DeltaTracker delta) {
        int x = g.guiWidth() / 2 - 91;
        int y = g.guiHeight() - 22;
        Inventory inventory = minecraft.player.getInventory();
        g.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR, x, y, 182, 22);
        g.blitSprite(RenderPipelines.GUI_TEXTURED, SELECTION, x - 1 + inventory.getSelectedSlot() * 20, y - 1, 24, 23);
        for (int i = 0; i < 9; i++) inventory.items.get(i).extract(g, minecraft.font, x + 3 + i * 20, y + 3);
    }
}
