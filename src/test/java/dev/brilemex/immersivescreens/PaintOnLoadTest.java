/*
 * Builds a resource pack holding a chest texture, reloads one TextureManager under three themes
 * and compares pixels from the chest texture and from sprites in the gui and blocks atlases. load
 * writes the theme into the settings file, installs it in this JVM and reloads, so the textures
 * reflect whichever theme was installed last. The last test runs the game instead and reads the
 * loading overlay from a saved frame.
 */
package dev.brilemex.immersivescreens;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** GUI textures take the theme as the game loads them; world art and the mod's own sprites do not; the loading overlay is themed. */
class PaintOnLoadTest {
    private static final Identifier CHEST = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");
    @TempDir Path dir;

    @Test
    void aReloadPaintsTheChestAndTheGuiAtlasButNotTheBlockAtlasNorTheModsSprites() throws Exception {
        BufferedImage chest = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        // Only the 176x222 area of the 256x256 texture is filled grey, the rest stays transparent;
        // i runs row by row, so i = 180 paints (4, 1).
        for (int i = 0; i < 176 * 222; i++) chest.setRGB(i % 176, i / 176, 0xFFC6C6C6);
        // A lone red pixel inside the panel must come through every theme unchanged.
        chest.setRGB(100, 60, 0xFFFF0000);
        Path file = dir.resolve("pack/assets/minecraft/" + CHEST.getPath());
        Files.createDirectories(file.getParent());
        ImageIO.write(chest, "png", file.toFile());
        // One manager serves all three loads, so each reload has to paint from the pack and not
        // from the previous theme's result.
        TextureManager textures = new TextureManager(new ResourceManager(dir.resolve("pack")));
        // Last the default theme, which the other tests expect.
        int[] off = load(textures, "off");
        int[] winter = load(textures, "winter");
        int[] halloween = load(textures, "halloween");

        assertEquals(0xFFC6C6C6, off[0]);
        for (int[] themed : new int[][] {winter, halloween}) {
            assertNotEquals(off[0], themed[0], "the chest panel");
            assertEquals(0xFFFF0000, themed[1], "its red pixel");
            assertNotEquals(off[2], themed[2], "the button");
            // The block and the mod's own sprite must match the off load exactly, while the chest
            // panel and the gui button must differ from it.
            assertEquals(off[3], themed[3], "the block");
            assertEquals(off[4], themed[4], "the mod's sprite");
        }
        // The two themes must also differ from each other, not only from off.
        assertNotEquals(winter[0], halloween[0]);
        assertNotEquals(winter[2], halloween[2]);
    }

    // The chest's grey and red pixels, then a pixel of the button, stone and pumpkin sprites.
    private int[] load(TextureManager textures, String theme) throws Exception {
        // Writing the file and then installing it makes the reload below read the new theme in
        // this JVM.
        Play.settings(dir, "theme=" + theme);
        Settings.install(dir.resolve("config"));
        textures.reload();
        NativeImage chest = textures.getTexture(CHEST).image();
        return new int[] {chest.getPixel(10, 10), chest.getPixel(100, 60),
            sprite(textures, "gui", "widget/button"), sprite(textures, "blocks", "block/stone"), sprite(textures, "gui", "immersivescreens:pumpkin")};
    }

    private static int sprite(TextureManager textures, String atlas, String name) {
        TextureAtlas a = (TextureAtlas) textures.getTexture(Identifier.withDefaultNamespace("textures/atlas/" + atlas + ".png"));
        TextureAtlasSprite s = a.getSprite(Identifier.parse(name));
        // U0 and V0 are fractions of the atlas size, so they are scaled to pixels and moved 5
        // inwards to sample inside the sprite rather than on its edge; u0 = 0.25 on a 256-wide
        // atlas gives x = 69.
        return a.image().getPixel(Math.round(s.getU0() * a.image().getWidth()) + 5, Math.round(s.getV0() * a.image().getHeight()) + 5);
    }

    @Test
    void theLoadingOverlayTakesTheThemesBackgroundAndDrawsItsOwnBar() throws Exception {
        // No settings file is written, so this run uses the default theme, which the assertions
        // expect to be Halloween.
        BufferedImage frame = Play.run(dir, "fabric", "frame l.png", "quit").frame("l.png");
        assertEquals(Theme.HALLOWEEN.loadingBackground(), frame.getRGB(2, 2));
        // The bar's left edge, white in vanilla's bar.
        assertEquals(Theme.HALLOWEEN.frame(), frame.getRGB(246, 400));
    }
}
