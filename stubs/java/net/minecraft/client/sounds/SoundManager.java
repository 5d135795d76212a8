// Stand-in for Minecraft's sound manager: looks sounds up in sounds.json and keeps the playing ones (no audio device).
package net.minecraft.client.sounds;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The playing sounds; a sound plays until it is stopped, a tickable one until it says so. */
public class SoundManager {
    private static final Logger LOG = LoggerFactory.getLogger(SoundManager.class);

    private final ResourceManager resources;
    private final List<SoundInstance> active = new ArrayList<>();

    public SoundManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** Starts a sound its namespace's sounds.json lists, if its first file is there; drops any other. */
    public void play(SoundInstance sound) {
        Identifier id = sound.getLocation();
        try (Reader in = new InputStreamReader(resources.open(Identifier.fromNamespaceAndPath(id.getNamespace(), "sounds.json")), StandardCharsets.UTF_8)) {
            JsonObject event = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject(id.getPath());
            JsonArray files = event == null ? null : event.getAsJsonArray("sounds");
            if (files == null || files.size() == 0) {
                LOG.warn("Unable to play unknown soundEvent: {}", id);
                return;
            }
            JsonElement file = files.get(0);
            Identifier name = Identifier.parse((file.isJsonObject() ? file.getAsJsonObject().get("name") : file).getAsString());
            resources.open(Identifier.fromNamespaceAndPath(name.getNamespace(), "sounds/" + name.getPath() + ".ogg")).close();
            LOG.info("Playing sound {}", id);
            active.add(sound);
        } catch (IOException e) {
            LOG.warn("Unable to play {}: {}", id, e.toString());
        }
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    public void stop(SoundInstance sound) {
        active.remove(sound);
    }

    /** Ticks the tickable sounds and drops those that stopped. */
    public void tick() {
        active.removeIf(s -> {
            if (!(s instanceof TickableSoundInstance t)) {
                return false;
            }
            if (!t.isStopped()) {
                t.tick();
            }
            if (t.isStopped()) {
                LOG.info("Stopped sound {}", s.getLocation());
            }
            return t.isStopped();
        });
    }
}
