// Stand-in for Minecraft's chat component: text, literal or translated, with appended parts.
package net.minecraft.network.chat;

/** A piece of text shown to the player. */
public interface Component {
    /** The text as shown, translated through the current language. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** Translated, with {@code %s} arguments; component arguments show as their text. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
