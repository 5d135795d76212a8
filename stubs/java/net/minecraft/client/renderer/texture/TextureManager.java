// Stand-in for Minecraft's texture manager: standalone textures and the stitched GUI and block atlases.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.LoggerFactory;

/** Every texture by id. */
public class TextureManager {
    static final Identifier MISSING = Identifier.withDefaultNamespace("missingno");

    private final ResourceManager resources;
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public TextureManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** The texture; a standalone one is loaded on first use, a missing one shows the missing pattern. */
    public AbstractTexture getTexture(Identifier id) {
        return textures.computeIfAbsent(id, i -> {
            NativeImage image;
            try {
                image = TextureContents.load(resources, i).image();
            } catch (IOException e) {
                LoggerFactory.getLogger(TextureManager.class).warn("Missing texture {}", i);
                image = missing();
            }
            NativeImage loaded = image;
            return new AbstractTexture(loaded) { };
        });
    }

    /** Drops the standalone textures and stitches the GUI and block atlases anew. */
    public void reload() {
        textures.clear();
        try {
            stitch("gui", "textures/gui/sprites");
            stitch("blocks", "textures/block");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Sprite names: GUI sprites relative to their folder, others relative to textures/.
    private void stitch(String atlas, String folder) throws IOException {
        int strip = atlas.equals("gui") ? folder.length() + 1 : "textures/".length();
        List<SpriteContents> sprites = new ArrayList<>(List.of(new SpriteContents(MISSING, missing())));
        for (Identifier id : resources.listResources(folder, ".png")) {
            String path = id.getPath();
            try (InputStream in = resources.open(id)) {
                sprites.add(new SpriteContents(Identifier.fromNamespaceAndPath(id.getNamespace(), path.substring(strip, path.length() - 4)), NativeImage.read(in)));
            }
        }
        Identifier location = Identifier.withDefaultNamespace("textures/atlas/" + atlas + ".png");
        textures.put(location, new TextureAtlas(new SpriteLoader(location).stitch(sprites, 0, Runnable::run)));
    }

    // Magenta and black quarters.
    private static NativeImage missing() {
        NativeImage m = new NativeImage(16, 16);
        for (int i = 0; i < 256; i++) m.setPixel(i % 16, i / 16, (i % 16 < 8) == (i / 16 < 8) ? 0xFFF800F8 : 0xFF000000);
        return m;
    }
}
