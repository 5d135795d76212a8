// Stand-in for Minecraft's texture atlas: a stitched image and its sprites by name.
package net.minecraft.client.renderer.texture;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** Many sprites in one texture. */
public class TextureAtlas extends AbstractTexture {
    private final Map<Identifier, TextureAtlasSprite> texturesByName;

    public TextureAtlas(SpriteLoader.Preparations preparations) {
        super(preparations.image());
        texturesByName = preparations.regions();
    }

    /** The sprite of that name, or the missing sprite. */
    public TextureAtlasSprite getSprite(Identifier name) {
        return texturesByName.getOrDefault(name, texturesByName.get(TextureManager.MISSING));
    }
}
