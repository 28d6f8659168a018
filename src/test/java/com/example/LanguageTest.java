/*
 * Checks the mod's English language file against every translation key the mod can use, and checks
 * that a long console session never prints a raw key. Keys are gathered from the Java sources with
 * the KEY pattern, from each playable whim's start, end and desc keys, from the registered items
 * and blocks, from the advancement files and from sound subtitles; en_us.json must hold exactly
 * that set. The second test runs a broad script of commands, item uses and screens and scans each
 * output line with BARE.
 */
package com.example;

import static com.example.Console.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;

import org.junit.jupiter.api.Test;

import standin.Host;

class LanguageTest {
    /**
     * Root of the mod's client assets; sounds.json, the sound files and lang/en_us.json are read
     * under it.
     */
    private static final Path ASSETS = Path.of("src/main/resources/assets/weatherwhims");
    /** The mod's keys in the code: literal Component.translatable keys, and dotted key strings held for later. */
    private static final Pattern KEY = Pattern.compile("translatable\\(\\s*\"([^\"]*weatherwhims[^\"]*[^.\"])\"|\"(weatherwhims(?:\\.[a-z_]+){2,})\"");
    /** A key of the mod shown untranslated. */
    private static final Pattern BARE = Pattern.compile("\\.weatherwhims\\.|weatherwhims\\.[a-z_]+\\.");

    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void everyKeyTheCodeAndDataUseHasAnEntryAndNoOther() throws IOException {
        // The returned host is unused: the call runs so that the registries read below hold the
        // mod's items and sounds.
        Console.fresh();
        Set<String> used = new TreeSet<>();
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                // Group 1 takes a translatable literal containing weatherwhims that does not end
                // in a dot, so prefixes joined with more text are skipped; group 2 takes any
                // literal of weatherwhims followed by two or more dotted lowercase parts.
                Matcher m = KEY.matcher(Files.readString(file));
                while (m.find()) {
                    // Only one group is set per match, so whichever is set is the key.
                    used.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
            }
        }
        // Each playable whim needs a start, end and desc entry of the form
        // weatherwhims.whim.<id>.<part>.
        for (WhimId id : WhimId.playable()) {
            for (String part : List.of(".start", ".end", ".desc")) {
                used.add("weatherwhims.whim." + id.id() + part);
            }
        }
        BuiltInRegistries.ITEM.entries().forEach((id, item) -> {
            if (id.getNamespace().equals(WeatherWhims.MOD_ID)) {
                // A BlockItem is keyed under block. and any other item under item., so a plain
                // item registered as weatherwhims:whim_jar needs item.weatherwhims.whim_jar.
                used.add((item instanceof BlockItem ? "block." : "item.") + id.getNamespace() + "." + id.getPath());
            }
        });
        try (Stream<Path> files = Files.list(Path.of("src/main/resources/data/weatherwhims/advancement"))) {
            for (Path file : files.toList()) {
                JsonObject display = json(file).getAsJsonObject("display");
                used.add(display.getAsJsonObject("title").get("translate").getAsString());
                used.add(display.getAsJsonObject("description").get("translate").getAsString());
            }
        }
        JsonObject sounds = json(ASSETS.resolve("sounds.json"));
        Set<String> events = new TreeSet<>();
        BuiltInRegistries.SOUND_EVENT.entries().keySet().stream()
                .filter(id -> id.getNamespace().equals(WeatherWhims.MOD_ID)).forEach(id -> events.add(id.getPath()));
        // The mod's registered sound events and the entries of sounds.json must match one to one.
        assertEquals(events, new TreeSet<>(sounds.keySet()));
        for (String event : events) {
            JsonObject sound = sounds.getAsJsonObject(event);
            used.add(sound.get("subtitle").getAsString());
            // Each event must play just the single blank sound, whose file is checked to exist
            // next.
            assertEquals("[\"weatherwhims:blank\"]", sound.get("sounds").toString());
        }
        assertTrue(Files.isRegularFile(ASSETS.resolve("sounds/blank.ogg")));
        // Equality works both ways: a used key missing from en_us.json fails, and so does an entry
        // nothing uses.
        assertEquals(used, new TreeSet<>(json(ASSETS.resolve("lang/en_us.json")).keySet()));
    }

    @Test
    void theConsoleShowsTextNeverABareKey() {
        Host host = Console.fresh();
        // The script mixes valid and invalid input, an unknown whim, repeated and unknown votes
        // and a vote from the console, so refusal messages are scanned too.
        List<String> lines = Console.run(host, "setblock 0 64 0 weatherwhims:whim_calendar", "useon 0 64 0", "screen",
                "screen click Done", "creative", "/weatherwhims status", "/weatherwhims start bogus", "/weatherwhims stop",
                "/weatherwhims start pollen", "/weatherwhims status", "hud", "/weatherwhims vote", "/weatherwhims vote",
                "/weatherwhims vote tide", "/weatherwhims vote bogus", "as console /weatherwhims vote tide", "join Alex",
                "as Alex /weatherwhims vote", "tick 600", "/weatherwhims vote tide", "/weatherwhims vote", "tick 600",
                "/weatherwhims preset safe", "hold weatherwhims:whim_jar", "tooltip", "use", "tooltip", "use", "tick 40",
                "/weatherwhims start dust", "use", "/weatherwhims stop", "use", "use", "hold weatherwhims:weather_glass", "use",
                "hold weatherwhims:forecast_map", "tooltip", "use", "hold weatherwhims:whim_parasol", "tooltip",
                "hold weatherwhims:whim_calendar", "tooltip", "useon 0 64 0", "screen", "/weatherwhims stop");
        assertLacks(lines, "[host] error");
        // BARE finds .weatherwhims. or weatherwhims.word., the dotted shape of a key, while ids
        // such as weatherwhims:whim_jar pass because of the colon; comparing with an empty list
        // shows any offending lines on failure.
        assertEquals(List.of(), lines.stream().filter(line -> BARE.matcher(line).find()).toList());
    }
}
