/*
 * Launches the host as a separate JVM on a private run folder, edits the JSON file between
 * launches, and checks that settings and the safe preset are read back on the next start. Each
 * launch reads the config once at startup, which is why every check needs a fresh process.
 */
package com.example;

import static com.example.Console.assertHas;
import static com.example.Console.assertLacks;
import static com.example.Console.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each start is the README's start: the console host in a JVM of its own, on one run folder. */
class ConfigTest {

    private static List<String> start(Path run, String... verbs) throws Exception {
        // Same java binary and classpath as the test; standin.run points the host at the run
        // folder.
        Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstandin.run=" + run, "standin.Host")
                .redirectErrorStream(true).start();
        try (Writer in = host.outputWriter(StandardCharsets.UTF_8)) {
            // The verbs end with "stop", and closing the writer ends stdin so the host process can
            // finish.
            in.write(String.join("\n", verbs) + "\nstop\n");
        }
        // All output is read before waitFor, so a full pipe cannot block the child while the test
        // waits.
        List<String> lines = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        host.waitFor();
        return lines;
    }

    private static void edit(Path file, String key, Object value) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // Values are written as JSON strings, such as "5" or "false", which Gson's number and
        // boolean adapters still accept.
        json.addProperty(key, value.toString());
        Files.writeString(file, json.toString());
    }

    @Test
    void theFirstStartWritesTheDefaultsAndLaterStartsReadTheEdits() throws Exception {
        // A separate temp folder per test keeps each config file apart from the shared console
        // run.
        Path run = Files.createTempDirectory(Console.RUN.getParent(), "config");
        Path file = run.resolve("config/weatherwhims.json");
        // No file exists yet, so load writes the defaults.
        start(run);
        JsonObject defaults = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(1200, defaults.get("checkIntervalTicks").getAsInt());
        assertEquals(0.05, defaults.get("pollenStartChance").getAsDouble());

        edit(file, "checkIntervalTicks", 5);
        edit(file, "pollenStartChance", 1.0);
        // A 5-tick interval and a sure chance start pollen within the five ticks.
        assertHas(start(run, "tick 5", "/weatherwhims status"), "[Dev] Active whim: pollen");

        edit(file, "enabled", false);
        // With enabled false, no whim starts even though the earlier edits remain in the file.
        assertHas(start(run, "tick 5", "/weatherwhims status"), "[Dev] The sky is calm");

        // Truncated JSON fails to parse, so none of its values apply, and the 1200-tick default
        // interval means no check runs within 5 ticks.
        Files.writeString(file, "{ \"checkIntervalTicks\": 5,");
        List<String> broken = start(run, "tick 5", "/weatherwhims status");
        assertHas(broken, "Could not read");
        assertHas(broken, "[Dev] The sky is calm");
    }

    @Test
    void theSafePresetCalmsStaticSnapAndMistMarketAndIsKept() throws Exception {
        Path run = Files.createTempDirectory(Console.RUN.getParent(), "preset");
        // Sam is moved far from Dev so each player gets a trader, giving the default 2.
        List<String> before = start(run, "join Sam", "as Sam tp 200 64 200", "/weatherwhims start static", "/weatherwhims start mist");
        assertHas(before, "[weather] rain and thunder for 3600 ticks");
        assertEquals(2, count(before, "[spawn] minecraft:wandering_trader"));

        List<String> safe = start(run, "join Sam", "as Sam /weatherwhims preset safe", "/weatherwhims preset safe",
                "as Sam tp 200 64 200", "/weatherwhims start static", "/weatherwhims start mist");
        // The preset command is hidden from non-operators, so only Dev's call applies it.
        assertHas(safe, "[Sam] error: Unknown or incomplete command");
        assertHas(safe, "[Dev] Applied the safe SMP preset");
        assertHas(safe, "[weather] rain for 3600 ticks");
        // The preset caps the two traders at one.
        assertEquals(1, count(safe, "[spawn] minecraft:wandering_trader"));

        // A third launch reads safeSmpPreset back from the saved file, so thunder stays off.
        List<String> restarted = start(run, "/weatherwhims start static");
        assertHas(restarted, "[weather] rain for 3600 ticks");
        assertLacks(restarted, "thunder for");
    }
}
