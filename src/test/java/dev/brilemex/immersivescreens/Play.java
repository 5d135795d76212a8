package dev.brilemex.immersivescreens;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Plays the stand-in game as its start command does: its own JVM with the Mixin agent, typed lines on standard input. */
record Play(Path dir, String log) {
    /**
     * Starts the game with {@code loader} in {@code dir} (the game directory and where frames go), types the lines, waits for it to stop.
     * {@code options} are JVM options, then game arguments after a {@code "--"} (as {@code --resourcePack DIR}).
     */
    static Play run(Path dir, String loader, List<String> options, String... lines) throws IOException, InterruptedException {
        // Without "--" every option is a JVM option; with List.of("--", "--resourcePack", p) split
        // is 0 and all are game arguments.
        int split = options.contains("--") ? options.indexOf("--") : options.size();
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:" + System.getProperty("agent.jar") + "=immersivescreens.mixins.json", "-Djava.awt.headless=true"));
        // JVM options must come before -cp and the main class, and game arguments after them.
        command.addAll(options.subList(0, split));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--loader", loader, "--gameDir", dir.toString()));
        // Math.min keeps subList in range when there is no "--", where split + 1 would be one past
        // the end.
        command.addAll(options.subList(Math.min(split + 1, options.size()), options.size()));
        Process game = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        // Closing standard input marks the end of the typed lines.
        game.getOutputStream().close();
        // The output is read to its end before waitFor, so a full pipe cannot stall the game.
        String log = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A failed run throws with the whole log, so the failing test shows it.
        if (game.waitFor() != 0) throw new AssertionError("the game failed:\n" + log);
        return new Play(dir, log);
    }

    static Play run(Path dir, String loader, String... lines) throws IOException, InterruptedException {
        return run(dir, loader, List.of(), lines);
    }

    /** The screens opened, in order, as the game logs them. */
    List<String> screens() {
        // "Screen: " is eight characters, so what follows it is the screen's name.
        return log.lines().filter(l -> l.contains("Screen: ")).map(l -> l.substring(l.indexOf("Screen: ") + 8)).toList();
    }

    BufferedImage frame(String name) throws IOException {
        return ImageIO.read(dir.resolve(name).toFile());
    }

    String settings() throws IOException {
        return Files.readString(dir.resolve("config/immersivescreens.properties"));
    }

    /** Writes the settings file before a start. */
    static void settings(Path dir, String properties) throws IOException {
        new File(dir.toFile(), "config").mkdirs();
        Files.writeString(dir.resolve("config/immersivescreens.properties"), properties);
    }
}
