// Stand-in for Minecraft's item stack: an item id and a count, shown as a coloured square with its count.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Some of one item; air or a count of 0 is empty. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Identifier.withDefaultNamespace("air"), 0);
    private final Identifier item;
    private final int count;

    public ItemStack(Identifier item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0 || item.getPath().equals("air");
    }

    /** The id's words capitalised: {@code iron_ingot} is "Iron Ingot". */
    public Component getHoverName() {
        return Component.literal(Arrays.stream(item.getPath().split("_"))
                .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" ")));
    }

    /** Draws the stack in the 16x16 cell at x, y: a square in a colour of its own, and the count when above one. */
    public void extract(GuiGraphicsExtractor g, Font font, int x, int y) {
        if (isEmpty()) return;
        int rgb = java.awt.Color.HSBtoRGB((item.hashCode() & 0xFF) / 255F, 0.6F, 0.85F);
        g.fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb >> 1 & 0x7F7F7F);
        g.fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | rgb);
        if (count > 1) {
            String s = String.valueOf(count);
            g.text(font, s, x + 17 - font.width(s), y + 9, 0xFFFFFFFF, true);
        }
    }
}
