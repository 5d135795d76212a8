// Stand-in for Minecraft's sprite loader: stitches sprites into one atlas image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.resources.Identifier;

/** Stitches the sprites of one atlas. */
public class SpriteLoader {
    private final Identifier location;

    public SpriteLoader(Identifier location) {
        this.location = location;
    }

    /** Packs the sprites in rows, tallest first, into a power-of-two image, copying their images. */
    public Preparations stitch(List<SpriteContents> sprites, int maxMipmapLevels, Executor executor) {
        // The mip level count and the executor go unused. The atlas is stitched on the calling
        // thread with no mipmaps, unlike Minecraft, which builds mip levels for its atlases.
        List<SpriteContents> order = new ArrayList<>(sprites);
        order.sort(Comparator.comparingInt((SpriteContents s) -> -s.originalImage.getHeight()));
        int width = 256;
        for (SpriteContents s : order) width = Math.max(width, Integer.highestOneBit(s.originalImage.getWidth() * 2 - 1));
        int[] at = new int[order.size() * 2];
        int x = 0, y = 0, row = 0;
        for (int i = 0; i < order.size(); i++) {
            NativeImage img = order.get(i).originalImage;
            if (x + img.getWidth() > width) {
                x = 0;
                y += row;
                row = 0;
            }
            at[2 * i] = x;
            at[2 * i + 1] = y;
            x += img.getWidth();
            row = Math.max(row, img.getHeight());
        }
        int height = Integer.highestOneBit(Math.max(1, y + row) * 2 - 1);
        NativeImage atlas = new NativeImage(width, height);
        Graphics2D g = atlas.bufferedImage().createGraphics();
        g.setComposite(AlphaComposite.Src);
        Map<Identifier, TextureAtlasSprite> regions = new HashMap<>();
        for (int i = 0; i < order.size(); i++) {
            SpriteContents s = order.get(i);
            int sx = at[2 * i], sy = at[2 * i + 1], w = s.originalImage.getWidth(), h = s.originalImage.getHeight();
            g.drawImage(s.originalImage.bufferedImage(), sx, sy, null);
            regions.put(s.name(), new TextureAtlasSprite(s, sx / (float) width, (sx + w) / (float) width, sy / (float) height, (sy + h) / (float) height));
        }
        g.dispose();
        return new Preparations(atlas, regions);
    }

    /** A stitched atlas: its image and its sprites by name. */
    public record Preparations(NativeImage image, Map<Identifier, TextureAtlasSprite> regions) {
    }
}
