// Stand-in for Mod Menu's ModMenuApi: a mod's "modmenu" entry point.
package com.terraformersmc.modmenu.api;

/** What Mod Menu asks of a mod. */
public interface ModMenuApi {
    /**
     * Abstract here; Mod Menu gives this method a default.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
