// Stand-in for Minecraft's language: the en_us strings of every namespace.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/** Translations by key. */
public final class Language {
    private static Language instance = new Language(Map.of());

    private final Map<String, String> strings;

    private Language(Map<String, String> strings) {
        this.strings = strings;
    }

    public static Language getInstance() {
        return instance;
    }

    /** Reads every {@code assets/<ns>/lang/en_us.json} and makes it the current language. */
    public static void load(ResourceManager resources) {
        Map<String, String> strings = new HashMap<>();
        try {
            for (Identifier id : resources.listResources("lang", "/en_us.json")) {
                try (Reader r = new InputStreamReader(resources.open(id), StandardCharsets.UTF_8)) {
                    new JsonParser().parse(r).getAsJsonObject().entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        instance = new Language(strings);
    }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
