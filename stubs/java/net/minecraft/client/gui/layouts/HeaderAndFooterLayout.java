// Stand-in for Minecraft's header-and-footer layout: a screen split into header, contents and footer.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** A screen's layout: a header band on top, a footer band at the bottom, the contents centred between. */
public class HeaderAndFooterLayout {
    /**
     * The header band always stays empty in this stub, which has no header layout, unlike
     * Minecraft's, which can hold header widgets such as a title.
     */
    public static final int HEADER_HEIGHT = 33;
    private static final int FOOTER_HEIGHT = 33;
    private final Screen screen;
    private final LinearLayout contents = LinearLayout.vertical().spacing(4);
    private final LinearLayout footer = LinearLayout.vertical().spacing(4);

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    public LayoutElement addToContents(LayoutElement element) {
        return contents.addChild(element, LayoutSettings::alignHorizontallyCenter);
    }

    public LayoutElement addToFooter(LayoutElement element) {
        return footer.addChild(element, LayoutSettings::alignHorizontallyCenter);
    }

    public void arrangeElements() {
        contents.arrangeElements();
        footer.arrangeElements();
        int middle = screen.height - HEADER_HEIGHT - FOOTER_HEIGHT;
        contents.setX((screen.width - contents.getWidth()) / 2);
        contents.setY(HEADER_HEIGHT + Math.max(0, (middle - contents.getHeight()) / 2));
        footer.setX((screen.width - footer.getWidth()) / 2);
        footer.setY(screen.height - FOOTER_HEIGHT + (FOOTER_HEIGHT - footer.getHeight()) / 2);
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        contents.visitWidgets(visitor);
        footer.visitWidgets(visitor);
    }
}
