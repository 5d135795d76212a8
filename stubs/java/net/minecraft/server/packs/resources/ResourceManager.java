// Stand-in for Minecraft's resource manager: reads assets from a resource-pack folder, then the classpath.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import net.minecraft.resources.Identifier;

/** The game's assets: {@code assets/<ns>/<path>} from the resource pack first, then from the classpath. */
public class ResourceManager {
    private final Path pack;

    /** {@code pack} is a folder holding {@code assets/}, or null. */
    public ResourceManager(Path pack) {
        this.pack = pack;
    }

    /** Opens an asset; FileNotFoundException when no source has it. */
    public InputStream open(Identifier id) throws IOException {
        String name = "assets/" + id.getNamespace() + "/" + id.getPath();
        if (pack != null && Files.isRegularFile(pack.resolve(name))) return Files.newInputStream(pack.resolve(name));
        InputStream in = ClassLoader.getSystemResourceAsStream(name);
        if (in == null) throw new FileNotFoundException(name);
        return in;
    }

    /** Every asset under {@code assets/<ns>/<folder>/} whose name ends with {@code suffix}, sorted. */
    public List<Identifier> listResources(String folder, String suffix) throws IOException {
        List<Path> roots = new ArrayList<>();
        if (pack != null) roots.add(pack);
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) roots.add(Path.of(e));
        Set<String> names = new TreeSet<>();
        for (Path root : roots) {
            if (Files.isDirectory(root.resolve("assets"))) {
                try (Stream<Path> files = Files.walk(root.resolve("assets"))) {
                    files.filter(Files::isRegularFile).forEach(f -> names.add(root.relativize(f).toString().replace(File.separatorChar, '/')));
                }
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                try (ZipFile zip = new ZipFile(root.toFile())) {
                    zip.stream().forEach(e -> names.add(e.getName()));
                }
            }
        }
        List<Identifier> ids = new ArrayList<>();
        for (String n : names) {
            String[] p = n.split("/", 3);
            if (p.length == 3 && p[0].equals("assets") && p[2].startsWith(folder + "/") && n.endsWith(suffix)) {
                ids.add(Identifier.fromNamespaceAndPath(p[1], p[2]));
            }
        }
        return ids;
    }
}
