// Stand-in for Forge's IExtensionPoint: the extension points a mod registers.
package net.minecraftforge.fml;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

/** Extension points. */
public interface IExtensionPoint {
    /** The version shown to the other side, and which remote versions are accepted. */
    record DisplayTest(Supplier<String> suppliedVersion, BiPredicate<String, Boolean> remoteVersionTest) {
    }
}
