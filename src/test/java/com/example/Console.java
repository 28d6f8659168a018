package com.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

/**
 * Drives the stand-in host as the console does: the mod is loaded once per JVM through
 * fabric.mod.json, and each test gets a fresh server on a new world with the default settings.
 */
final class Console {
    static final Path RUN = Path.of("target/test-run");
    private static String defaults;
    private static Host host;
    private static Path dir;

    private Console() {
    }

    /** Stops the last server, puts back the default settings as a restart would read them, and starts a new one. */
    static Host fresh() {
        try {
            if (host != null) {
                host.stop();
            }
            System.setProperty("standin.run", RUN.toString());
            Path config = RUN.resolve("config/weatherwhims.json");
            if (defaults != null) {
                Files.writeString(config, defaults);
                WeatherWhimsConfig.load();
            } else {
                Files.deleteIfExists(config);
            }
            Files.createDirectories(RUN);
            dir = Files.createTempDirectory(RUN, "server");
            host = Host.start(dir);
            if (defaults == null) {
                defaults = Files.readString(config);
            }
            return host;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server and starts a new one on the same run folder, keeping its world. */
    static Host restart() {
        host.stop();
        host = Host.start(dir);
        return host;
    }

    /** The run folder of the current server. */
    static Path dir() {
        return dir;
    }

    /** Runs the verbs in order and returns every line they printed. */
    static List<String> run(Host host, String... verbs) {
        List<String> lines = new ArrayList<>();
        for (String verb : verbs) {
            lines.addAll(host.run(verb));
        }
        return lines;
    }

    static boolean has(List<String> lines, String part) {
        return lines.stream().anyMatch(line -> line.contains(part));
    }

    static long count(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    static void assertHas(List<String> lines, String part) {
        assertTrue(has(lines, part), () -> "no line with \"" + part + "\" in:\n" + String.join("\n", lines));
    }

    static void assertLacks(List<String> lines, String part) {
        assertTrue(!has(lines, part), () -> "unexpected \"" + part + "\" in:\n" + String.join("\n", lines));
    }
}
