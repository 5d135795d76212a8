// Stand-in for Blaze3D's window: the fixed 854x480 frame at gui scale 2.
package com.mojang.blaze3d.platform;

/** The game window's size and gui scale. */
public class Window {
    private final int width = 854;
    private final int height = 480;
    private final int guiScale = 2;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
