/*
 * Keeps the mod's settings as public static fields that other code reads directly, and stores them
 * as pretty-printed JSON in the Fabric config folder. Gson is set up so static fields count, and a
 * throwaway instance of the class is the handle for both reading and writing. load either writes
 * the file from the current values or parses it over the statics, and save writes the statics
 * back. The safe SMP preset never edits staticThunder or mistTraders; it only takes effect through
 * the effective accessors, so code that honours the preset must read those two values through
 * them.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Settings read from config/weatherwhims.json. Every public static field is one setting, written
 * and read under its own name, so the file holds exactly the fields below.
 */
public final class WeatherWhimsConfig {

    public static boolean enabled = true;
    /**
     * At 20 ticks per second, 1200 ticks is one minute between checks.
     */
    public static int checkIntervalTicks = 1200;
    /**
     * 600 ticks is 30 seconds, the length the vote announcement in the command test names.
     */
    public static int voteDurationTicks = 600;
    public static int whimJarUseCooldownTicks = 40;
    public static float soundBedVolume = 0.5f;
    public static float staticShockSoundVolume = 0.6f;
    public static double auroraMiningSpeedBonus = 0.5;
    /** Multiplies every whim's particle count per tick; 0 turns the ambient particles off. */
    public static double particleScale = 1.0;
    /**
     * Entries are matched as whole "namespace:path" strings by isDimensionEnabled. The ArrayList
     * wrapper keeps the default list mutable, which List.of alone would not be.
     */
    public static List<String> enabledDimensions = new ArrayList<>(List.of("minecraft:overworld"));

    /** The Static Snap storm brings thunder as well as rain. */
    public static boolean staticThunder = true;
    /** Wandering traders that a Mist Market brings, at most one per player. */
    public static int mistTraders = 2;
    /** The safe preset for a shared survival server: no thunder, at most one trader. */
    public static boolean safeSmpPreset = false;

    /**
     * Whim lengths in ticks: 6000 is five minutes, and Static Snap's 3600 is three.
     */
    public static int pollenDurationTicks = 6000;
    public static int auroraDurationTicks = 6000;
    public static int hazeDurationTicks = 6000;
    public static int mistDurationTicks = 6000;
    public static int staticDurationTicks = 3600;
    public static int starfallDurationTicks = 6000;
    public static int bloomDurationTicks = 6000;
    public static int frostDurationTicks = 6000;
    public static int emberDurationTicks = 6000;
    public static int moonveilDurationTicks = 6000;
    public static int tideDurationTicks = 6000;
    public static int dustDurationTicks = 6000;

    /**
     * Start chances as fractions; the config test sets pollen's to 1.0 with a 5-tick check
     * interval and finds Pollen Drift active after 5 ticks.
     */
    public static double pollenStartChance = 0.05;
    public static double auroraStartChance = 0.03;
    public static double hazeStartChance = 0.04;
    public static double mistStartChance = 0.03;
    public static double staticStartChance = 0.03;
    public static double starfallStartChance = 0.03;
    public static double bloomStartChance = 0.04;
    public static double frostStartChance = 0.03;
    public static double emberStartChance = 0.03;
    public static double moonveilStartChance = 0.03;
    public static double tideStartChance = 0.03;
    public static double dustStartChance = 0.03;

    /**
     * Raw counts that scaleParticles multiplies by particleScale before use.
     */
    public static int pollenParticleCountPerTick = 3;
    public static int auroraParticleCountPerTick = 3;
    public static int hazeParticleCountPerTick = 3;
    public static int mistParticleCountPerTick = 4;
    public static int staticParticleCountPerTick = 3;
    public static int starfallParticleCountPerTick = 2;
    public static int bloomParticleCountPerTick = 3;
    public static int frostParticleCountPerTick = 3;
    public static int emberParticleCountPerTick = 3;
    public static int moonveilParticleCountPerTick = 2;
    public static int tideParticleCountPerTick = 3;
    public static int dustParticleCountPerTick = 4;

    public static int hazeCropBoostIntervalTicks = 100;
    public static int staticRodBoostIntervalTicks = 40;
    public static int mistMeetCheckIntervalTicks = 40;
    public static int frostBoostIntervalTicks = 40;
    public static int emberCampfireBoostIntervalTicks = 40;
    public static int moonveilFollowIntervalTicks = 10;
    public static int tideBoostIntervalTicks = 40;
    public static int dustBoostIntervalTicks = 40;

    public static double parasolHazeIntervalMultiplier = 0.5;
    public static double parasolPollenSeedMultiplier = 2.0;
    public static double hazeCropDoubleAgeChance = 0.25;
    public static double staticXpOrbChance = 0.2;
    public static double staticFakeBoltChance = 0.1;
    public static double bloomDyeChance = 0.25;
    public static double bloomBoneMealChance = 0.15;
    public static double frostSnowballChance = 0.1;
    public static double emberXpOrbChance = 0.15;
    public static double emberCharcoalChance = 0.2;
    public static double pollenWheatSeedChance = 0.3;
    public static double pollenRareSeedChance = 0.05;
    public static double auroraExtraOreDropChance = 0.25;
    public static double moonveilFollowSpeed = 0.05;

    /**
     * The Min and Max fields come in pairs, each pair bounding one random amount.
     */
    public static int hazeCropSamplesPerPlayer = 12;
    public static int hazeCropSearchRadius = 8;
    public static int mistTraderNearbyRadius = 48;
    public static int mistTraderSpawnRadius = 12;
    public static int staticRodSearchRadius = 8;
    public static int staticSpeedDurationTicks = 100;
    public static int staticGlowDurationTicks = 60;
    public static int staticXpOrbMin = 1;
    public static int staticXpOrbMax = 3;
    public static int starfallBonusXpMin = 1;
    public static int starfallBonusXpMax = 4;
    public static int frostSpeedDurationTicks = 100;
    public static int emberCampfireSearchRadius = 6;
    public static int emberFireResDurationTicks = 100;
    public static int emberXpOrbMin = 1;
    public static int emberXpOrbMax = 2;
    public static int moonveilFollowRadius = 12;
    public static int tideLuckDurationTicks = 100;
    public static int dustSpeedDurationTicks = 100;

    /**
     * Never called except by save, and possibly by Gson while binding; the instance holds no state
     * of its own.
     */
    private WeatherWhimsConfig() {
    }

    /** Gson reads and writes the static fields above; only transient ones would be left out. */
    private static Gson gson() {
        // excludeFieldsWithModifiers replaces Gson's default exclusion of static and transient
        // fields, so statics are written and read; without it the file would be an empty object.
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).setPrettyPrinting().create();
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("weatherwhims.json");
    }

    /**
     * Reads the settings file, or writes it with the defaults when it is missing. A file that
     * cannot be read leaves the defaults in place.
     */
    public static void load() {
        // Called again by the test console between servers, so a later load overwrites whatever
        // earlier code or tests set.
        Path file = file();
        // On first start, save writes the values currently in memory, which are the defaults, and
        // nothing is parsed.
        if (!Files.exists(file)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // The whole tree is parsed before any field is bound, so a syntax error, such as a
            // truncated file, changes no setting. Binding writes the matching static fields; keys
            // absent from the file keep their current values, and the returned instance is
            // discarded.
            gson().fromJson(JsonParser.parseReader(reader), WeatherWhimsConfig.class);
        } catch (Exception e) {
            // Any failure is only logged, leaving whatever values were already in memory.
            WeatherWhims.LOGGER.warn("Could not read {}, using the defaults: {}", file, e.getMessage());
        }
    }

    public static void save() {
        Path file = file();
        try {
            // Creates the config folder on a first start where it does not exist yet.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                // The new instance only points Gson at the class; the values written come from the
                // static fields.
                gson().toJson(new WeatherWhimsConfig(), writer);
            }
        } catch (Exception e) {
            // A failed write is only logged; the settings in memory stay as they are.
            WeatherWhims.LOGGER.warn("Could not write {}: {}", file, e.getMessage());
        }
    }

    public static void applySafeSmpPreset() {
        // Saving right away keeps the preset across restarts, since the next load reads
        // safeSmpPreset back as true.
        safeSmpPreset = true;
        save();
    }

    public static boolean effectiveStaticThunder() {
        // The preset wins over the setting: with safeSmpPreset true this is false even when
        // staticThunder is true.
        return staticThunder && !safeSmpPreset;
    }

    public static int effectiveMistTraders() {
        // Caps the count under the preset: mistTraders 2 gives 1, while 0 stays 0 and 1 stays 1.
        return safeSmpPreset ? Math.min(1, mistTraders) : mistTraders;
    }

    public static boolean isDimensionEnabled(ResourceKey<Level> dimension) {
        // An exact, case-sensitive string match against the dimension's identifier, e.g.
        // "minecraft:overworld".
        return enabledDimensions.contains(dimension.identifier().toString());
    }

    public static int scaleParticles(int count) {
        // Rounds, then clamps at zero: count 3 at scale 1.5 gives 4.5, which Math.round makes 5;
        // scale 0 gives 0; a negative scale also gives 0.
        return Math.max(0, (int) Math.round(count * particleScale));
    }
}
