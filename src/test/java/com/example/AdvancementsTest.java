/*
 * Drives a fresh console host through joins, whim starts and in-world deeds, and checks which
 * advancement lines each player is shown. Random bonus chances are pinned to 0 or 1 so each deed
 * either surely counts or surely does not.
 */
package com.example;

import static com.example.Console.assertHas;
import static com.example.Console.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class AdvancementsTest {

    @Test
    void joiningEarnsRootAndAWhimEarnsItsWitnessForEveryone() {
        Host host = Console.fresh();
        // A first join yields exactly one advancement, the root.
        List<String> lines = Console.run(host, "join Alex");
        assertHas(lines, "[Alex advancement] Weather Whims");
        assertEquals(1, Console.count(lines, "[Alex advancement]"));
        // Sam joins after Pollen Drift began and still earns its witness advancement, as do Dev
        // and Alex, who were online.
        lines = Console.run(host, "/weatherwhims start pollen", "join Sam");
        assertHas(lines, "[Dev advancement] Pollen Drift");
        assertHas(lines, "[Alex advancement] Pollen Drift");
        assertHas(lines, "[Sam advancement] Pollen Drift");
    }

    @Test
    void allWhimsNeedsAllTwelveWitnesses() {
        Host host = Console.fresh();
        List<String> lines = new ArrayList<>();
        // Twelve starts but only eleven distinct whims, since pollen repeats and dust is missing,
        // so Whim Chaser needs distinct witnesses, not a count of starts.
        for (String whim : "pollen aurora haze mist static starfall bloom frost ember moonveil tide pollen".split(" ")) {
            lines.addAll(Console.run(host, "/weatherwhims start " + whim));
        }
        assertLacks(lines, "Whim Chaser");
        assertHas(Console.run(host, "/weatherwhims start dust"), "[Dev advancement] Whim Chaser");
        // A player who joins during the twelfth whim earns only that whim's witness, not the
        // earlier ones, so Alex gets no Whim Chaser.
        assertLacks(Console.run(host, "join Alex"), "[Alex advancement] Whim Chaser");
    }

    @Test
    void eachDeedDuringItsWhimEarnsItsAdvancement() {
        Host host = Console.fresh();
        // Chances pinned to 1 make the seed and dye bonuses sure. With no traders of its own, the
        // summoned trader is the only one for Market Day.
        WeatherWhimsConfig.pollenWheatSeedChance = 1;
        WeatherWhimsConfig.bloomDyeChance = 1;
        WeatherWhimsConfig.mistTraders = 0;
        // The order matters only in that each earns call replaces the previous whim by starting a
        // new one.
        earns(host, "haze", "Sunbaked Seed", "hold minecraft:wheat_seeds", "useon 1 63 1");
        earns(host, "pollen", "Pollen Bounty", "setblock 2 64 2 minecraft:short_grass", "break 2 64 2");
        earns(host, "aurora", "Aurora Miner", "setblock 3 63 3 minecraft:coal_ore", "break 3 63 3");
        earns(host, "mist", "Market Day", "summon minecraft:wandering_trader 3 64 3", "tick 40");
        earns(host, "static", "Supercharged", "setblock 1 64 0 minecraft:lightning_rod", "tick 40");
        earns(host, "starfall", "Starfall Hunter", "summon minecraft:zombie 2 64 2", "kill minecraft:zombie");
        earns(host, "bloom", "Petal Pickings", "setblock 2 64 2 minecraft:poppy", "break 2 64 2");
        earns(host, "frost", "Frost Skater", "setblock 0 63 0 minecraft:ice", "tick 40");
        earns(host, "ember", "Ember Hearth", "setblock 2 64 2 minecraft:campfire[lit=true]", "tick 40");
        earns(host, "moonveil", "Moonlit Following", "summon minecraft:cow 5 64 5", "tick 10");
        earns(host, "tide", "Lucky Tide", "biome minecraft:ocean", "tick 40");
        earns(host, "dust", "Dust Dash", "biome minecraft:desert", "tick 40");
    }

    /**
     * Only the deed's output is checked, so the witness advancement printed by the start line
     * cannot satisfy the assertion.
     */
    private static void earns(Host host, String whim, String title, String... deed) {
        Console.run(host, "/weatherwhims start " + whim);
        assertHas(Console.run(host, deed), "[Dev advancement] " + title);
    }

    @Test
    void deedsThatDoNotCountEarnNothing() {
        Host host = Console.fresh();
        // Pollen seed chances at 0 mean breaking grass yields no bonus. Dye and charcoal at 1 show
        // that even sure bonuses of other whims earn nothing while Pollen Drift is active.
        WeatherWhimsConfig.pollenWheatSeedChance = 0;
        WeatherWhimsConfig.pollenRareSeedChance = 0;
        WeatherWhimsConfig.bloomDyeChance = 1;
        WeatherWhimsConfig.emberCharcoalChance = 1;
        WeatherWhimsConfig.mistTraders = 0;
        Console.run(host, "/weatherwhims start pollen");
        // grass without bonus seeds, and the other whims' deeds during Pollen Drift
        assertLacks(Console.run(host, "setblock 2 64 2 minecraft:short_grass", "break 2 64 2",
                "setblock 3 63 3 minecraft:coal_ore", "break 3 63 3", "setblock 2 64 2 minecraft:poppy", "break 2 64 2",
                "setblock 2 64 2 minecraft:oak_log", "break 2 64 2", "summon minecraft:zombie 2 64 2", "kill minecraft:zombie",
                "setblock 0 63 0 minecraft:ice", "setblock 1 64 0 minecraft:lightning_rod", "setblock 0 64 2 minecraft:campfire[lit=true]",
                "summon minecraft:cow 5 64 5", "summon minecraft:wandering_trader 3 64 3", "biome minecraft:ocean", "tick 40",
                "hold minecraft:wheat_seeds", "useon 1 63 1"), "advancement]");
        // seeds that plant nothing during Heat Haze
        Console.run(host, "/weatherwhims start haze", "setblock 5 64 5 minecraft:stone");
        // Stone is set on the block above the one the seeds are used on.
        assertLacks(Console.run(host, "useon 5 63 5"), "Sunbaked Seed");
    }
}
