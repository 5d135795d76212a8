// Stand-in for Minecraft's screenshot writer: saves the last frame as a PNG.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

/** Writes frames to {@code <gameDir>/screenshots/}. */
public final class Screenshot {
    private Screenshot() {
    }

    public static void grab(File gameDirectory, String name, RenderTarget target, int downscale, Consumer<Component> callback) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        BufferedImage image = target.image;
        if (downscale > 1) {
            BufferedImage small = new BufferedImage(image.getWidth() / downscale, image.getHeight() / downscale, image.getType());
            small.createGraphics().drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
            image = small;
        }
        // This stub saves synchronously and replies in plain literal text, unlike the game, which
        // saves on a worker thread with a translatable message.
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
            callback.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException e) {
            callback.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
