// Stand-in for the loaders' mod discovery: reads metadata and class files on the classpath.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/** What the three loaders share: metadata files, the annotated mod class, and constructing entry points. */
final class ModScan {
    private ModScan() {}

    /** The text of every copy of the resource on the classpath. */
    static List<String> resources(String name) {
        List<String> texts = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources(name))) {
                try (InputStream in = url.openStream()) {
                    texts.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return texts;
    }

    /** The {@code modId}s of a mods.toml. */
    static List<String> modIds(String toml) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        while (m.find()) ids.add(m.group(1));
        return ids;
    }

    /**
     * The first class on the classpath carrying the annotation with values the test accepts, read with ASM
     * without loading any class. Enum arrays come as lists of constant names.
     */
    static String annotated(Class<?> annotation, Predicate<Map<String, Object>> test) {
        String desc = Type.getDescriptor(annotation);
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path path = Path.of(entry);
            if (!Files.exists(path)) continue;
            boolean dir = Files.isDirectory(path);
            try (FileSystem jar = dir ? null : FileSystems.newFileSystem(path);
                 Stream<Path> files = Files.walk(dir ? path : jar.getPath("/"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = file.toString();
                    if (!name.endsWith(".class") || name.contains("META-INF")) continue;
                    ClassReader reader = new ClassReader(Files.readAllBytes(file));
                    Map<String, Object> values = values(reader, desc);
                    if (values != null && test.test(values)) return reader.getClassName().replace('/', '.');
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        throw new IllegalStateException("no class annotated " + annotation.getName() + " as the metadata says");
    }

    /** The values of the class's annotation of that descriptor, or null without one. */
    private static Map<String, Object> values(ClassReader reader, String desc) {
        var visitor = new ClassVisitor(Opcodes.ASM9) {
            Map<String, Object> found;

            @Override
            public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                if (!annotation.equals(desc)) return null;
                Map<String, Object> values = found = new HashMap<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        List<String> constants = new ArrayList<>();
                        values.put(name, constants);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String unnamed, String enumDesc, String constant) {
                                constants.add(constant);
                            }
                        };
                    }
                };
            }
        };
        reader.accept(visitor, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return visitor.found;
    }

    /** Constructs the class through its public constructor, each parameter given by its type. */
    static Object construct(String className, Map<Class<?>, Object> arguments) {
        try {
            var constructor = Class.forName(className).getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            for (int i = 0; i < args.length; i++) args[i] = arguments.get(constructor.getParameterTypes()[i]);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + className, e);
        }
    }
}
