package dev.brilemex.immersivescreens;

import dev.brilemex.immersivescreens.mixin.TextureAtlasAccessor;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/**
 * Maps atlas UVs to sprites by scanning the loaded GUI atlas. Results are cached per UV; the cache
 * resets when the atlas's sprite map changes or grows too large.
 *
 * <p>Reads the atlas's sprite map through {@link TextureAtlasAccessor}.
 */
final class SpriteFinder
{
    /**
     * The GUI atlas's {@link Identifier}.
     */
    static final Identifier GUI_ATLAS = Identifier.parse(Targets.GUI_ATLAS);

    private SpriteFinder() {}

    private static Map<Identifier, TextureAtlasSprite> lastSprites;
    private static final Map<Long, TextureAtlasSprite> FOUND = new HashMap<>();

    /**
     * The sprite whose UV range contains {@code (u, v)} in the loaded GUI atlas, or {@code null}.
     */
    static TextureAtlasSprite at(float u, float v)
    {
        AbstractTexture t = Minecraft.getInstance().getTextureManager().getTexture(GUI_ATLAS);
        if (!(t instanceof TextureAtlas atlas)) return null;
        Map<Identifier, TextureAtlasSprite> sprites = ((TextureAtlasAccessor) atlas).immersive$sprites();
        // The map is compared by reference, so a reloaded atlas with a new map empties the cache.
        // The 8192 cap bounds memory when many distinct UVs are queried.
        if (sprites != lastSprites || FOUND.size() > 8192) { FOUND.clear(); lastSprites = sprites; }
        // Packs the exact bit patterns of u (high half) and v (low half). Values that compare
        // equal as floats but differ in bits, such as 0.0 and -0.0, get separate entries.
        long key = ((long) Float.floatToIntBits(u) << 32) | (Float.floatToIntBits(v) & 0xFFFFFFFFL);
        // containsKey is needed because misses are cached as null, and get alone could not tell a
        // cached miss from an absent key.
        if (FOUND.containsKey(key)) return FOUND.get(key);
        TextureAtlasSprite hit = null;
        for (TextureAtlasSprite s : sprites.values())
        {
            // Bounds are inclusive. A UV on an edge shared by two sprites matches whichever the
            // map iterates first.
            if (u >= s.getU0() && u <= s.getU1() && v >= s.getV0() && v <= s.getV1())
            {
                hit = s;
                break;
            }
        }
        FOUND.put(key, hit);
        return hit;
    }
}
