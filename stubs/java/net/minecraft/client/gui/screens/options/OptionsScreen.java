// Stand-in for Minecraft's options screen: the title, a grid of option buttons and Done.
package net.minecraft.client.gui.screens.options;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LayoutSettings;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.ChatVisiblity;

/** The options, each a button stepping through its values. */
public class OptionsScreen extends Screen {
    private final Screen parent;
    private final Options options;

    public OptionsScreen(Screen parent, Options options) {
        super(Component.translatable("options.title"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void init() {
        // Only five options show here, each a button that steps through its values, unlike
        // Minecraft's options screen, which holds more options and opens separate screens for
        // sound and chat settings, where the volumes are sliders.
        HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);
        LinearLayout grid = LinearLayout.vertical().spacing(4);
        LinearLayout row = grid.addChild(LinearLayout.horizontal().spacing(8), s -> { });
        row.addChild(quarters(options.getSoundSourceOptionInstance(SoundSource.MASTER), "soundCategory.master"), s -> { });
        row.addChild(quarters(options.getSoundSourceOptionInstance(SoundSource.MUSIC), "soundCategory.music"), s -> { });
        row = grid.addChild(LinearLayout.horizontal().spacing(8), s -> { });
        OptionInstance<ChatVisiblity> chat = options.chatVisibility();
        row.addChild(option("options.chat.visibility", () -> Component.translatable("options.chat.visibility." + chat.get().name().toLowerCase(Locale.ROOT)),
                () -> chat.set(ChatVisiblity.values()[(chat.get().ordinal() + 1) % ChatVisiblity.values().length])), s -> { });
        row.addChild(option("options.hud", () -> minecraft.gui.hud.isHidden() ? CommonComponents.OPTION_OFF : CommonComponents.OPTION_ON,
                minecraft.gui.hud::toggle), s -> { });
        grid.addChild(quarters(options.panoramaSpeed(), "options.accessibility.panorama_speed"), LayoutSettings::alignHorizontallyCenter);
        layout.addToContents(grid);
        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, b -> onClose()).width(200).build());
        layout.arrangeElements();
        layout.visitWidgets(this::addRenderableWidget);
    }

    /** A value of 0 to 1 in quarters, off at zero. */
    private static Button quarters(OptionInstance<Double> v, String key) {
        return option(key, () -> v.get() <= 0 ? CommonComponents.OPTION_OFF : Component.literal(Math.round(v.get() * 100) + "%"),
                () -> v.set(v.get() >= 1 ? 0 : Math.min(1, v.get() + 0.25)));
    }

    /** A button showing {@code name: value}, stepping to the next value when pressed. */
    private static Button option(String key, Supplier<Component> value, Runnable next) {
        Component name = Component.translatable(key);
        return Button.builder(CommonComponents.optionNameValue(name, value.get()), b -> {
            next.run();
            b.setMessage(CommonComponents.optionNameValue(name, value.get()));
        }).build();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.centeredText(font, title, width / 2, (HeaderAndFooterLayout.HEADER_HEIGHT - font.lineHeight) / 2, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
