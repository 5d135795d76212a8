// Stand-in for NeoForge's @Mod: marks a mod's main class with its id and sides.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

/** The class NeoForge constructs for the mod of this id on these sides. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /**
     * No default, unlike NeoForge's.
     */
    Dist[] dist();
}
