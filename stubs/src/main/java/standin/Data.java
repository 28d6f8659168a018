// Stand-in host: the console that loads Weather Whims as the loader and the game would.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/**
 * The resources the game reads from the mods on the classpath: the language, block tags merged
 * with the game's own memberships, advancements and block loot.
 */
public final class Data {
    private static final Gson GSON = new Gson();
    /**
     * Unlike the game's pattern, this one does not match %%, so a literal %% is not turned into
     * one percent sign.
     */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?s");
    private static final List<String> namespaces = new ArrayList<>();
    private static final Map<String, String> language = new HashMap<>(Map.of("gui.done", "Done"));
    private static final Map<String, Set<Identifier>> tags = new HashMap<>();

    private Data() {
    }

    /** Reads the language of the mod with this id. */
    static void addMod(String namespace) {
        namespaces.add(namespace);
        String text = resource("assets/" + namespace + "/lang/en_us.json");
        if (text != null) {
            GSON.fromJson(text, JsonObject.class).entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** The text for the key with %s and %N$s filled in; a missing key shows as the key. */
    public static String translate(String key, String... args) {
        String format = language.get(key);
        if (format == null) {
            return key;
        }
        Matcher m = FORMAT.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            m.appendReplacement(out, Matcher.quoteReplacement(index < args.length ? args[index] : ""));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static boolean inTag(TagKey<?> tag, Identifier id) {
        return tags.getOrDefault(tag.registry() + "#" + tag.location(), Set.of()).contains(id);
    }

    /** The game's own block and biome tag memberships, then the mods' block tag files. */
    static void loadTags() {
        tags.clear();
        // Each game tag holds only the members listed here, far fewer than in the game;
        // minecraft:logs, for one, lacks birch_log.
        vanilla("block", "lightning_rods", "lightning_rod");
        vanilla("block", "flowers", "poppy");
        vanilla("block", "leaves", "oak_leaves");
        vanilla("block", "ice", "ice");
        vanilla("block", "snow", "snow_block");
        vanilla("block", "logs", "oak_log");
        vanilla("block", "sand", "sand", "red_sand", "suspicious_sand");
        vanilla("worldgen/biome", "is_ocean", "ocean", "deep_ocean");
        vanilla("worldgen/biome", "is_deep_ocean", "deep_ocean");
        vanilla("worldgen/biome", "is_river", "river");
        vanilla("worldgen/biome", "is_beach", "beach");
        vanilla("worldgen/biome", "is_badlands", "badlands");
        vanilla("worldgen/biome", "has_structure/desert_pyramid", "desert");
        for (String namespace : namespaces) {
            // Only the mod's own namespace, top-level files and plain ids in "values" count here;
            // the game also reads tag references with #, nested folders, other namespaces' tags
            // and "replace".
            list("data/" + namespace + "/tags/block").forEach((name, text) -> {
                Set<Identifier> members = tags.computeIfAbsent("minecraft:block#" + namespace + ":" + name, k -> new HashSet<>());
                for (JsonElement value : GSON.fromJson(text, JsonObject.class).getAsJsonArray("values")) {
                    members.add(Identifier.parse(value.getAsString()));
                }
            });
        }
    }

    private static void vanilla(String registry, String tag, String... members) {
        Set<Identifier> set = tags.computeIfAbsent("minecraft:" + registry + "#minecraft:" + tag, k -> new HashSet<>());
        for (String member : members) {
            set.add(Identifier.withDefaultNamespace(member));
        }
    }

    static List<AdvancementHolder> advancements() {
        List<AdvancementHolder> loaded = new ArrayList<>();
        for (String namespace : namespaces) {
            list("data/" + namespace + "/advancement").forEach((name, text) -> {
                // Only each criterion's trigger and the title key are read; the game also reads
                // parents, rewards, requirements and the rest of the display.
                JsonObject json = GSON.fromJson(text, JsonObject.class);
                Map<String, Identifier> criteria = new LinkedHashMap<>();
                json.getAsJsonObject("criteria").entrySet().forEach(e ->
                        criteria.put(e.getKey(), Identifier.parse(e.getValue().getAsJsonObject().get("trigger").getAsString())));
                String title = json.getAsJsonObject("display").getAsJsonObject("title").get("translate").getAsString();
                loaded.add(new AdvancementHolder(Identifier.fromNamespaceAndPath(namespace, name), title, criteria));
            });
        }
        return loaded;
    }

    /** The item ids a broken block drops from its loot table, if it has one. */
    static List<Identifier> blockDrops(Identifier block) {
        List<Identifier> drops = new ArrayList<>();
        String text = resource("data/" + block.getNamespace() + "/loot_table/blocks/" + block.getPath() + ".json");
        if (text != null) {
            for (JsonElement pool : GSON.fromJson(text, JsonObject.class).getAsJsonArray("pools")) {
                JsonArray entries = pool.getAsJsonObject().getAsJsonArray("entries");
                for (JsonElement entry : entries) {
                    // Every entry's name counts once, regardless of the rolls, conditions or
                    // functions that the game's loot tables apply.
                    drops.add(Identifier.parse(entry.getAsJsonObject().get("name").getAsString()));
                }
            }
        }
        return drops;
    }

    static String resource(String path) {
        try (InputStream in = Data.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The .json files of a classpath folder (the build's class folders), by name without the extension. */
    private static Map<String, String> list(String folder) {
        Map<String, String> files = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(Data.class.getClassLoader().getResources(folder))) {
                try (Stream<Path> paths = Files.list(Path.of(url.toURI()))) {
                    for (Path path : paths.sorted().toList()) {
                        String name = path.getFileName().toString();
                        if (name.endsWith(".json")) {
                            files.put(name.substring(0, name.length() - 5), Files.readString(path));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
