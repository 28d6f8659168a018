/*
 * Tests each whim's effect on players, blocks and mobs through scripted console sessions. Each
 * test starts a fresh host, mostly sets WeatherWhimsConfig chances to 0 or 1 so the result is
 * certain, starts the whim with the weatherwhims command and reads the printed drops, effects,
 * modifiers, spawns and weather. Dev stands in block 0 64 0, so a block at y 63 is the ground
 * underfoot and one at y 64 is the space Dev occupies. Most periodic effects are read after 40
 * ticks; the haze crop pass after 50.
 */
package com.example;

import static com.example.Console.assertHas;
import static com.example.Console.assertLacks;
import static com.example.Console.count;
import static com.example.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

import standin.Host;

class WhimEffectsTest {

    @Test
    void pollenDriftShakesSeedsFromGrassAndTheParasolMultiplies() {
        Host host = Console.fresh();
        WeatherWhimsConfig.pollenWheatSeedChance = 0.5;
        WeatherWhimsConfig.pollenRareSeedChance = 0.5;
        run(host, "hold weatherwhims:whim_parasol offhand", "/weatherwhims start pollen");
        List<String> lines = run(host, "setblock 1 64 1 minecraft:short_grass", "break 1 64 1",
                "setblock 1 64 1 minecraft:fern", "break 1 64 1", "setblock 1 64 1 minecraft:large_fern", "break 1 64 1");
        // Each of the three grass breaks yields one wheat seed and one other item: 3 seeds among 6
        // drops.
        assertEquals(3, count(lines, "[drop] minecraft:wheat_seeds"));
        assertEquals(6, count(lines, "[drop] minecraft:"));
        // A poppy is not grass, so pollen shakes nothing from it.
        assertLacks(run(host, "setblock 1 64 1 minecraft:poppy", "break 1 64 1"), "[drop]");
    }

    @Test
    void auroraNightSpeedsMiningWhileItLastsAndOresMayDropOneMore() {
        Host host = Console.fresh();
        WeatherWhimsConfig.auroraExtraOreDropChance = 1;
        // Starting aurora adds a 0.5 block break speed modifier to each online player.
        assertHas(run(host, "/weatherwhims start aurora"),
                "[Dev modifier] + weatherwhims:aurora_mining 0.5 on minecraft:block_break_speed");
        // A player who joins during the whim gets the modifier on joining.
        assertHas(run(host, "join Bob"), "[Bob modifier] + weatherwhims:aurora_mining");
        // Bob's modifier is removed directly so the test can see when the whim puts it back.
        host.server().getPlayerList().getPlayers().get(1).getAttribute(Attributes.BLOCK_BREAK_SPEED)
                .removeModifier(WhimManager.AURORA_MINING_MODIFIER_ID);
        assertLacks(run(host, "tick 39"), "modifier] +");
        // It returns on the 40th tick and not before.
        assertHas(run(host, "tick"), "[Bob modifier] + weatherwhims:aurora_mining");
        assertHas(run(host, "setblock 1 63 0 minecraft:iron_ore", "break 1 63 0"), "[drop] minecraft:raw_iron x1 at 1 63 0");
        assertLacks(run(host, "break 2 63 0"), "[drop]");
        List<String> end = run(host, "/weatherwhims stop");
        // Stopping removes the modifier from each player, Bob included.
        assertHas(end, "[Dev modifier] - weatherwhims:aurora_mining");
        assertHas(end, "[Bob modifier] - weatherwhims:aurora_mining");
    }

    @Test
    void heatHazeAgesNearbyCropsOneOrTwoStepsSoonerWithAParasol() {
        Host host = Console.fresh();
        // A 1-block radius with 1000 samples all but ensures the crops next to Dev are picked;
        // double steps are off at first.
        WeatherWhimsConfig.hazeCropSearchRadius = 1;
        WeatherWhimsConfig.hazeCropSamplesPerPlayer = 1000;
        WeatherWhimsConfig.hazeCropDoubleAgeChance = 0;
        run(host, "setblock 1 64 0 minecraft:wheat", "setblock 0 64 1 minecraft:carrots[age=7]",
                "hold weatherwhims:whim_parasol", "/weatherwhims start haze");
        // Nothing changes for 49 ticks; the crop pass runs on the 50th.
        assertLacks(run(host, "tick 49"), "[block]");
        List<String> lines = run(host, "tick");
        assertHas(lines, "1 64 0 is now minecraft:wheat[age=1]");
        assertHas(lines, "minecraft:small_flame x");
        // Carrots already at age 7 are fully grown and stay as they are.
        assertLacks(lines, "0 64 1 is now");

        WeatherWhimsConfig.hazeCropDoubleAgeChance = 1;
        // With the double chance at 1 every step adds two ages, so carrots at 1 go to 3, then 5,
        // then 7 across the samples and never pass through 2.
        lines = run(host, "setblock -1 64 0 minecraft:carrots[age=1]", "tick 50");
        assertHas(lines, "-1 64 0 is now minecraft:carrots[age=3]");
        assertHas(lines, "-1 64 0 is now minecraft:carrots[age=7]");
        assertLacks(lines, "-1 64 0 is now minecraft:carrots[age=2]");
    }

    @Test
    void mistMarketBringsTradersToFreeGroundNearPlayersWithoutOne() {
        Host host = Console.fresh();
        WeatherWhimsConfig.mistTraders = 3;
        // A trader already stands near Dev, so only Bob, a hundred blocks off, should get one.
        run(host, "join Bob", "as Bob tp 100 64 100", "summon minecraft:wandering_trader 5 64 5");
        List<String> spawns = run(host, "/weatherwhims start mist").stream()
                .filter(line -> line.startsWith("[spawn] minecraft:wandering_trader")).toList();
        assertEquals(1, spawns.size());
        // The spawn line reads id x y z after the tag, so fields 3, 4 and 5 are the coordinates.
        String[] at = spawns.get(0).split(" ");
        // Offsets are taken from the centre of Bob's block, 100.5.
        double dx = Double.parseDouble(at[3]) - 100.5;
        double dz = Double.parseDouble(at[5]) - 100.5;
        assertEquals("64.00", at[4]);
        // Squared distance from 16 to 288: at least 4 blocks away and at most 12 along each axis,
        // since 12² + 12² = 288.
        assertTrue(dx * dx + dz * dz >= 16 && dx * dx + dz * dz <= 288, spawns.get(0));

        WeatherWhimsConfig.mistTraderSpawnRadius = 2;
        // With a 2-block spawn radius Cat gets no trader at all.
        assertLacks(run(host, "join Cat", "as Cat tp -100 64 -100", "/weatherwhims start mist"), "[spawn]");
        WeatherWhimsConfig.mistTraderSpawnRadius = 12;
        run(host, "/weatherwhims preset safe", "join Dan", "as Dan tp 100 64 -100");
        assertEquals(1, count(run(host, "/weatherwhims start mist"), "[spawn]"));
    }

    @Test
    void staticSnapStormsForItsLengthAndChargesPlayersNearARod() {
        Host host = Console.fresh();
        WeatherWhimsConfig.staticXpOrbChance = 1;
        WeatherWhimsConfig.staticFakeBoltChance = 1;
        // Static sets thunder as well as rain for its whole 3600-tick length.
        assertHas(run(host, "/weatherwhims start static"), "[weather] rain and thunder for 3600 ticks");
        // A rod 9 blocks away is out of range while one at 3 3, about 4.2 blocks away, charges
        // Dev.
        assertLacks(run(host, "setblock 9 64 0 minecraft:lightning_rod", "tick 40"), "[Dev effect]");
        List<String> lines = run(host, "setblock 3 64 3 minecraft:lightning_rod", "tick 40");
        assertHas(lines, "[Dev effect] minecraft:speed 100 ticks");
        assertHas(lines, "[Dev effect] minecraft:glowing 60 ticks");
        assertHas(lines, "[Dev sound] minecraft:entity.lightning_bolt.impact 0.60");
        assertHas(lines, "[xp] ");
        assertHas(lines, "[spawn] minecraft:lightning_bolt (visual only)");
        // Stopping gives back the clear sky that was there when static started.
        assertHas(run(host, "/weatherwhims start static", "/weatherwhims stop"), "[weather] clear");

        run(host, "/weatherwhims preset safe");
        // The safe preset keeps the rain and drops the thunder.
        assertHas(run(host, "/weatherwhims start static"), "[weather] rain for 3600 ticks");
        // Starting another whim ends static and also gives back the clear sky.
        assertHas(run(host, "/weatherwhims start pollen"), "[weather] clear");
    }

    @Test
    void starfallSoftGivesBonusExperienceOnlyForMobsAPlayerKills() {
        Host host = Console.fresh();
        run(host, "join Bob", "summon minecraft:cow 2 64 2", "summon minecraft:zombie 3 64 3", "/weatherwhims start starfall");
        assertHas(run(host, "kill minecraft:cow"), "[xp] ");
        // A zombie killed by the console and a player killed by Bob give no bonus: only mobs a
        // player kills count.
        assertLacks(run(host, "as console kill minecraft:zombie", "as Bob kill minecraft:player"), "[xp]");
    }

    @Test
    void bloomBurstDropsDyeAndBoneMealFromFlowersAndLeaves() {
        Host host = Console.fresh();
        WeatherWhimsConfig.bloomDyeChance = 1;
        WeatherWhimsConfig.bloomBoneMealChance = 1;
        run(host, "/weatherwhims start bloom");
        List<String> lines = run(host, "setblock 1 64 1 minecraft:poppy", "break 1 64 1",
                "setblock 1 64 1 minecraft:oak_leaves", "break 1 64 1");
        // The poppy and the leaves each give one dye and one bone meal; the log gives neither.
        assertEquals(2, count(lines, "_dye x1 at 1 64 1"));
        assertEquals(2, count(lines, "[drop] minecraft:bone_meal"));
        assertLacks(run(host, "setblock 1 64 1 minecraft:oak_log", "break 1 64 1"), "[drop]");
    }

    @Test
    void frostWhisperSpeedsPlayersOnIceAndDropsSnowballs() {
        Host host = Console.fresh();
        WeatherWhimsConfig.frostSnowballChance = 1;
        run(host, "/weatherwhims start frost");
        // Snowballs fall with no ice around; the speed needs ice underfoot at y 63.
        List<String> lines = run(host, "tick 40");
        assertHas(lines, "[drop] minecraft:snowball");
        assertLacks(lines, "[Dev effect]");
        assertHas(run(host, "setblock 0 63 0 minecraft:ice", "tick 40"), "[Dev effect] minecraft:speed 100 ticks");
    }

    @Test
    void emberGaleWarmsPlayersByALitCampfireAndLogsMayDropCharcoal() {
        Host host = Console.fresh();
        WeatherWhimsConfig.emberXpOrbChance = 1;
        WeatherWhimsConfig.emberCharcoalChance = 1;
        run(host, "setblock 2 64 2 minecraft:campfire", "/weatherwhims start ember");
        // An unlit campfire does not warm Dev; only the lit state counts.
        assertLacks(run(host, "tick 40"), "[Dev effect]");
        List<String> lines = run(host, "setblock 2 64 2 minecraft:campfire[lit=true]", "tick 40");
        assertHas(lines, "[Dev effect] minecraft:fire_resistance 100 ticks");
        assertHas(lines, "[xp] ");
        assertHas(run(host, "setblock 1 64 1 minecraft:oak_log", "break 1 64 1"), "[drop] minecraft:charcoal x1");
    }

    @Test
    void moonveilDrawsAnimalsWithinTheRadiusTowardThePlayer() {
        Host host = Console.fresh();
        // One cow starts 6 blocks from Dev, the other 30.
        run(host, "summon minecraft:cow 6 64 0", "summon minecraft:cow 30 64 0", "/weatherwhims start moonveil");
        run(host, "tick 50");
        // After 50 ticks the near cow is at x 5.something, moved toward Dev, so the pull reaches 6
        // blocks.
        assertHas(run(host, "kill minecraft:cow"), "[remove] minecraft:cow at 5.");
        // The far cow has not moved: 30 blocks lies outside the pull.
        assertHas(run(host, "kill minecraft:cow"), "[remove] minecraft:cow at 30.00 64.00 0.00");
    }

    @Test
    void tidePullGivesLuckInWaterRainAndWateryBiomes() {
        Host host = Console.fresh();
        run(host, "/weatherwhims start tide");
        assertLacks(run(host, "tick 40"), "[Dev effect]");
        // A beach biome counts as watery where plains did not.
        assertHas(run(host, "biome minecraft:beach", "tick 40"), "[Dev effect] minecraft:luck 100 ticks");
        assertHas(run(host, "biome minecraft:plains", "setblock 0 64 0 minecraft:water", "tick 40"), "minecraft:luck");
        run(host, "setblock 0 64 0 minecraft:air");
        // Rain alone, with no water block in plains, also gives luck.
        host.server().getWeatherData().setRaining(true);
        assertHas(run(host, "tick 40"), "minecraft:luck");
    }

    @Test
    void dustDevilSpeedsPlayersOnSandAndInDryBiomes() {
        Host host = Console.fresh();
        run(host, "/weatherwhims start dust");
        assertLacks(run(host, "tick 40"), "[Dev effect]");
        assertHas(run(host, "setblock 0 63 0 minecraft:red_sand", "tick 40"), "[Dev effect] minecraft:speed 100 ticks");
        // A badlands biome counts as dry even with stone underfoot.
        assertHas(run(host, "setblock 0 63 0 minecraft:stone", "biome minecraft:badlands", "tick 40"), "minecraft:speed");
    }
}
