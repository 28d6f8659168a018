/*
 * Tests the timed whim roll and a whim's end by itself. A roll comes every 1200 ticks; start
 * chances set to 0 or 1 fix which whim can come, and the time of day decides whether it may. The
 * second test shortens durations to watch a whim end on its last tick and undo its modifier and
 * weather.
 */
package com.example;

import static com.example.Console.assertHas;
import static com.example.Console.assertLacks;
import static com.example.Console.run;

import java.util.List;

import net.minecraft.world.level.saveddata.WeatherData;

import org.junit.jupiter.api.Test;

import standin.Host;

class WhimRollTest {

    @Test
    void everyIntervalOneRollMayStartAWhimAtItsTimeOfDay() {
        Host host = Console.fresh();
        WeatherWhimsConfig.pollenStartChance = 0;
        WeatherWhimsConfig.auroraStartChance = 1;
        // The first roll, at tick 1200, falls in daylight, so Aurora, a night whim, does not
        // start.
        assertLacks(run(host, "tick 1200"), "[toast]");
        run(host, "time night");
        assertLacks(run(host, "tick 1199"), "[toast]");
        // The next roll, 1200 ticks after the first, falls at night: 1199 ticks show nothing and
        // the 1200th brings the toast.
        assertHas(run(host, "tick"), "[toast] Aurora Night |");

        host = Console.fresh();
        WeatherWhimsConfig.pollenStartChance = 0;
        WeatherWhimsConfig.auroraStartChance = 0;
        WeatherWhimsConfig.hazeStartChance = 1;
        run(host, "time night");
        assertLacks(run(host, "tick 1200"), "[toast]");
        run(host, "time day");
        // Haze is the reverse: a day whim, skipped at night.
        assertHas(run(host, "tick 1200"), "[toast] Heat Haze |");

        host = Console.fresh();
        WeatherWhimsConfig.enabled = false;
        WeatherWhimsConfig.pollenStartChance = 1;
        // With the mod disabled two whole intervals pass with no whim, though pollen would be
        // certain.
        assertLacks(run(host, "tick 2400"), "[toast]");
    }

    @Test
    void aWhimEndsByItselfAndUndoesWhatItDid() {
        Host host = Console.fresh();
        WeatherWhimsConfig.auroraDurationTicks = 50;
        run(host, "join Bob", "/weatherwhims start aurora");
        // A 50-tick aurora has not ended after 49 ticks; the 50th ends it below.
        assertLacks(run(host, "tick 49"), "has passed");
        List<String> end = run(host, "pause", "tick", "hud");
        assertHas(end, "[toast] Aurora Night has passed");
        assertHas(end, "[Dev modifier] - weatherwhims:aurora_mining");
        assertHas(end, "[Bob modifier] - weatherwhims:aurora_mining");
        assertHas(end, "[hud] nothing");

        run(host, "pause off");
        WeatherWhimsConfig.staticDurationTicks = 30;
        WeatherData weather = host.server().getWeatherData();
        weather.setRaining(true);
        weather.setRainTime(5000);
        run(host, "/weatherwhims start static", "tick 29");
        end = run(host, "tick");
        assertHas(end, "[toast] Static Snap has passed");
        // The saved rain comes back with its 5000 ticks intact, not 5000 less the 30 the storm
        // lasted.
        assertHas(end, "[weather] rain for 5000 ticks");
    }
}
