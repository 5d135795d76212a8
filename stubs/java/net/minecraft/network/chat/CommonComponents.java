// Stand-in for Minecraft's common components: shared labels of the options screens.
package net.minecraft.network.chat;

/** Labels many screens share. */
public final class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component OPTION_ON = Component.translatable("options.on");
    public static final Component OPTION_OFF = Component.translatable("options.off");

    private CommonComponents() {
    }

    /** {@code name: value}. */
    public static Component optionNameValue(Component name, Component value) {
        return Component.translatable("options.generic_value", name, value);
    }
}
