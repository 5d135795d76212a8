// Stand-in for NeoForge's FMLPaths: the game's folders.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/** Folders under the game directory. */
public enum FMLPaths {
    CONFIGDIR("config");

    private final String folder;

    FMLPaths(String folder) {
        this.folder = folder;
    }

    public Path get() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve(folder);
    }
}
