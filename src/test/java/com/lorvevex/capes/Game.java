package com.lorvevex.capes;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/** Starts the game stand-in as the README's start does and types console commands into it. */
public final class Game {
    private static Path runDirectory;

    private Game() {
    }

    /** One run directory for the whole JVM, as the mod remembers where its settings file is. */
    public static synchronized Path runDirectory() {
        try {
            if (runDirectory == null) {
                runDirectory = Files.createTempDirectory("lorvevex-run");
            }
            return runDirectory;
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    public static class_310 start(String... args) {
        List<String> all = new ArrayList<>(List.of(args));
        all.addAll(List.of("--gameDir", runDirectory().toString()));
        return Main.start(all.toArray(new String[0]));
    }

    public static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) {
            out.append(Main.command(command));
        }
        return out.toString();
    }

    /** Repeats {@code commands} until their output holds {@code expected}, as a player would look again. */
    public static String until(String expected, String... commands) throws InterruptedException {
        String out = "";
        for (int i = 0; i < 100; i++) {
            out = run(commands);
            if (out.contains(expected)) {
                return out;
            }
            Thread.sleep(50);
        }
        return fail(String.join(", ", commands) + " never showed " + expected + ", last:\n" + out);
    }
}
