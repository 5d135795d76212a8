// Stand-in for Minecraft's mutable component: a literal or a translation, followed by appended components.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

/** A component that more can be appended to. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent append(String s) {
        return append(Component.literal(s));
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder();
        if (text != null) {
            b.append(text);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            b.append(String.format(Language.getInstance().getOrDefault(key), shown));
        }
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }
}
