// Stand-in for NeoForge's ModContainer: a loaded mod and the extension points it registers.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

/** One loaded mod. */
public final class ModContainer {
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    /** The registered extension, or null. */
    public <T> T getExtensionPoint(Class<T> point) {
        return point.cast(extensionPoints.get(point));
    }
}
