/*
 * Drives the mod's five items through scripted console sessions and checks the lines they print:
 * the glass's countdown to the next roll, the jar bottling and releasing a whim, the forecast map,
 * the parasol's tooltip, the calendar block's newest-first history and the creative tab. Each test
 * starts from Console.fresh() and feeds command strings to Console.run, which returns the printed
 * lines that assertHas and assertLacks search. Later calls in a test act on whatever state the
 * earlier ones left, and some tests change static WeatherWhimsConfig fields between calls to steer
 * the outcome.
 */
package com.example;

import static com.example.Console.assertHas;
import static com.example.Console.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class ItemsTest {

    @Test
    void weatherGlassShowsTheTimeToTheNextRoll() {
        Host host = Console.fresh();
        assertHas(Console.run(host, "hold weatherwhims:weather_glass", "use"), "[Dev actionbar] Next whim roll in 1:00");
        // The default interval shows as 1:00, 1200 ticks at 20 a second; after 21 ticks 1179
        // remain, 58.95 s, shown as 0:58, so partial seconds are dropped.
        assertHas(Console.run(host, "tick 21", "use"), "[Dev actionbar] Next whim roll in 0:58");
        // 5900 ticks left plus the 1200-tick interval
        assertHas(Console.run(host, "/weatherwhims start pollen", "tick 100", "use"), "[Dev actionbar] Next whim roll in 5:55");
    }

    @Test
    void whimJarBottlesAndReleasesAWhim() {
        Host host = Console.fresh();
        List<String> lines = Console.run(host, "hold weatherwhims:whim_jar", "tooltip", "use");
        assertHas(lines, "[tooltip] Empty: use during a whim to bottle it");
        assertHas(lines, "[Dev actionbar] There is no whim to bottle");
        // Pollen runs 100 ticks before the jar is used, so it is bottled with 5900 ticks left,
        // which the tooltip shows as 295 seconds.
        Console.run(host, "/weatherwhims start pollen", "tick 100");
        lines = Console.run(host, "use");
        assertHas(lines, "[Dev actionbar] Bottled Pollen Drift");
        assertHas(lines, "[Dev sound] weatherwhims:jar_seal");
        assertHas(lines, "[Dev sound] minecraft:block.amethyst_block.chime");
        // Bottling shows no toast, although a whim starting or passing on its own does.
        assertLacks(lines, "[toast]");
        lines = Console.run(host, "/weatherwhims status", "tooltip", "use");
        assertHas(lines, "[Dev] The sky is calm");
        assertHas(lines, "[tooltip] Holds Pollen Drift (295 seconds)");
        // Using the jar again right after bottling is refused by a cooldown of about 2 s.
        assertHas(lines, "[Dev actionbar] The jar is settling. Try again in 2 s");
        // Forty ticks later the cooldown is over, so this refusal comes from the active haze: a
        // bottled whim is only released when no other whim runs.
        assertHas(Console.run(host, "/weatherwhims start haze", "tick 40", "use"), "[Dev actionbar] Another whim is already active");
        lines = Console.run(host, "/weatherwhims stop", "use", "/weatherwhims status", "tooltip");
        // The stored time did not run down during the 40 ticks and the haze: the jar still
        // releases 295 seconds, 5900 ticks.
        assertHas(lines, "[Dev actionbar] Released Pollen Drift for 295 seconds");
        assertHas(lines, "(5900 ticks left)");
        assertHas(lines, "[tooltip] Empty");
    }

    @Test
    void jarCooldownIsPerPlayer() {
        Host host = Console.fresh();
        // Dev bottles pollen here, which starts Dev's own jar cooldown.
        Console.run(host, "join Alex", "as Alex hold weatherwhims:whim_jar", "hold weatherwhims:whim_jar",
                "/weatherwhims start pollen", "use");
        // No ticks pass before Alex uses the jar, so Alex succeeding shows the cooldown is kept
        // per player.
        assertHas(Console.run(host, "/weatherwhims start tide", "as Alex use"), "[Alex actionbar] Bottled Tide Pull");
    }

    @Test
    void forecastMapReadsTheLastWhimAndTheOutlook() {
        Host host = Console.fresh();
        List<String> lines = Console.run(host, "hold weatherwhims:forecast_map", "tooltip", "use");
        assertHas(lines, "[tooltip] Use to read the whim forecast");
        // The dash stands for no whim seen yet.
        assertHas(lines, "[Dev actionbar] Last whim: —. Forecast: a whim may come soon");
        assertHas(Console.run(host, "/weatherwhims start frost", "use"), "Last whim: Frost Whisper. Forecast: a whim is active now");
        // With the interval at 1201 ticks the outlook after the stop reads calm rather than soon;
        // only this value is checked here.
        WeatherWhimsConfig.checkIntervalTicks = 1201;
        assertHas(Console.run(host, "/weatherwhims stop", "use"), "Last whim: Frost Whisper. Forecast: calm for a while");
    }

    @Test
    void whimParasolHasItsTooltip() {
        Host host = Console.fresh();
        assertHas(Console.run(host, "hold weatherwhims:whim_parasol", "tooltip"),
                "[tooltip] Hold during a Heat Haze or Pollen Drift to strengthen it");
    }

    @Test
    void whimCalendarOpensTheHistoryNewestFirst() {
        Host host = Console.fresh();
        List<String> lines = Console.run(host, "setblock 2 64 2 weatherwhims:whim_calendar", "useon 2 64 2", "screen");
        assertHas(lines, "[screen] opened Whim Calendar");
        assertHas(lines, "text \"No whims recorded yet\"");
        lines = Console.run(host, "/weatherwhims start tide", "/weatherwhims start dust", "useon 2 64 2", "screen");
        // Newest first: Dust, started second, takes the top row at y 40, and each older entry sits
        // 12 lower.
        assertHas(lines, "text \"Day 1: Dust Devil\" at 40,40");
        assertHas(lines, "text \"Day 1: Tide Pull\" at 40,52");
        // Breaking the placed calendar gives back one calendar item.
        assertHas(Console.run(host, "break 2 64 2"), "[drop] weatherwhims:whim_calendar x1 at 2 64 2");
    }

    @Test
    void historyKeepsTheNewestSixteenAcrossARestart() throws IOException {
        Host host = Console.fresh();
        String[] whims = "pollen aurora haze mist static starfall bloom frost ember moonveil tide dust".split(" ");
        // Seventeen starts cycle the twelve names: i 12 to 16 repeat pollen through static, so
        // static is newest and the first pollen is the one pushed out past sixteen.
        for (int i = 0; i < 17; i++) {
            Console.run(host, "/weatherwhims start " + whims[i % 12]);
        }
        host = Console.restart();
        String saved = Files.readString(Console.dir().resolve("world/data/weatherwhims/whim_history.json"));
        // Counts the whim_id keys by splitting the saved text on them: n keys give n + 1 pieces.
        assertEquals(16, saved.split("whim_id").length - 1);
        List<String> lines = Console.run(host, "setblock 2 64 2 weatherwhims:whim_calendar", "useon 2 64 2", "screen",
                "hold weatherwhims:forecast_map", "use");
        assertEquals(16, Console.count(lines, "text \"Day 1: "));
        assertHas(lines, "text \"Day 1: Static Snap\" at 40,40");
        // The oldest kept entry is the second start, Aurora, in row 16 at 40 + 15 × 12 = 220.
        assertHas(lines, "text \"Day 1: Aurora Night\" at 40,220");
        // The forecast map's last whim also survives the restart.
        assertHas(lines, "[Dev actionbar] Last whim: Static Snap.");
    }

    @Test
    void creativeTabListsTheItemsWithTheGlassAsIcon() {
        Host host = Console.fresh();
        // The glass is the tab's icon and the five items follow in this order.
        assertHas(Console.run(host, "creative"), "[creative] Weather Whims, icon weatherwhims:weather_glass: weatherwhims:weather_glass"
                + " weatherwhims:whim_jar weatherwhims:forecast_map weatherwhims:whim_parasol weatherwhims:whim_calendar");
    }
}
