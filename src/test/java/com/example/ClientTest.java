/*
 * Checks, through the console host's printed hud, toast, particle, sound and screen lines, that
 * client-side whim state and visuals follow the server. Several tests change config fields mid-run
 * to shorten durations or drop cooldowns.
 */
package com.example;

import static com.example.Console.assertHas;
import static com.example.Console.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.ClientWhimEffects;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Host;

class ClientTest {

    /** A fresh server, with the client's leftovers from earlier tests (jar flash, sound bed) run out. */
    private static Host fresh() {
        Host host = Console.fresh();
        Console.run(host, "tick 30");
        return host;
    }

    private static void assertLine(List<String> lines, String line) {
        assertTrue(lines.contains(line), () -> "no line \"" + line + "\" in:\n" + String.join("\n", lines));
    }

    private static int alpha(String fill) {
        // Reads the two hex digits after '#' as the alpha of an ARGB fill, e.g. "#780C0C12" gives
        // 0x78 = 120.
        return Integer.parseInt(fill.substring(fill.indexOf('#') + 1, fill.indexOf('#') + 3), 16);
    }

    /**
     * Checks the client against the expected id and also against the server's live id and
     * remaining ticks.
     */
    private static void assertSynced(WhimId expected) {
        assertEquals(expected, ClientWhimEffects.getActive());
        assertEquals(WhimManager.getActive(), ClientWhimEffects.getActive());
        assertEquals(WhimManager.getTicksRemaining(), ClientWhimEffects.getTicksRemaining());
    }

    @Test
    void theClientFollowsTheServersWhimOnJoinStartStopAndEnd() {
        Host host = Console.fresh();
        // A 30-tick frost whim is still active after 29 ticks and gone on the 30th.
        WeatherWhimsConfig.frostDurationTicks = 30;
        Console.run(host, "/weatherwhims start pollen", "tick 10");
        assertSynced(WhimId.POLLEN_DRIFT);
        Console.run(host, "/weatherwhims stop");
        assertSynced(WhimId.NONE);
        Console.run(host, "/weatherwhims start frost", "tick 29");
        assertSynced(WhimId.FROST_WHISPER);
        Console.run(host, "tick");
        assertSynced(WhimId.NONE);
        Console.run(host, "/weatherwhims start pollen");
        // A new server without a stop resets the client to no whim.
        Console.fresh();
        assertSynced(WhimId.NONE);
    }

    @Test
    void theHudChipShowsTheWhimsNameTimeAndAccentOnlyWhileActive() {
        Host host = fresh();
        assertLine(Console.run(host, "hud"), "[hud] nothing");
        // 6000 - 1250 = 4750 ticks left, 237.5 seconds, shown as 3:57 with the half second
        // dropped.
        List<String> hud = Console.run(host, "/weatherwhims start pollen", "tick 1250", "hud");
        assertLine(hud, "[hud] fill 6,6 to 122,20 #780C0C12");
        // The accent is a 2-pixel strip at the chip's left edge, from x 6 to 8.
        assertLine(hud, "[hud] fill 6,6 to 8,20 #FFFADC78");
        assertLine(hud, "[hud] text \"Pollen Drift  3:57\" at 11,9 #FFF0F5FF");
    }

    @Test
    void theVignetteTintsTheScreenAndTheJarFlashDrawsOnTopAndFades() {
        Host host = fresh();
        // A zero cooldown lets the jar bottle and then release on two back-to-back uses.
        WeatherWhimsConfig.whimJarUseCooldownTicks = 0;
        List<String> pollen = Console.run(host, "/weatherwhims start pollen", "hud");
        assertTrue(pollen.stream().anyMatch(l -> l.matches("\\[hud] fill 0,0 to 320,240 #..FAE6A0")), pollen::toString);
        assertHas(pollen, "[hud] blit vignette minecraft:textures/misc/vignette.png at 0,0 size 320x240");
        Console.run(host, "/weatherwhims start ember", "hold weatherwhims:whim_jar", "use", "use", "tick 5");
        List<String> bright = Console.run(host, "hud");
        Console.run(host, "tick 10");
        List<String> dim = Console.run(host, "hud");
        for (List<String> hud : List.of(bright, dim)) {
            // The flash fill sits between two vignette blits in the draw order.
            assertTrue(hud.get(1).startsWith("[hud] blit vignette") && hud.get(3).startsWith("[hud] blit vignette")
                    && hud.get(2).matches("\\[hud] fill 0,0 to 320,240 #..FF6E28"), hud::toString);
        }
        assertTrue(alpha(bright.get(2)) > alpha(dim.get(2)), "the flash does not fade");
        Console.run(host, "tick 10");
        // About 25 ticks after the last use the ember flash colour is gone from the hud.
        assertLacks(Console.run(host, "hud"), "FF6E28");
    }

    @Test
    void toastsShowTheStartWithItsDescriptionAndTheEndAlone() {
        Host host = Console.fresh();
        assertLine(Console.run(host, "/weatherwhims start tide"), "[toast] Tide Pull | Water, rain and shores bring you Luck");
        assertLine(Console.run(host, "/weatherwhims stop"), "[toast] Tide Pull has passed");
    }

    @Test
    void everyClientTickSpawnsTheWhimsParticlesByTheConfigsScale() {
        Host host = fresh();
        Console.run(host, "/weatherwhims start pollen");
        assertLine(Console.run(host, "tick"), "[particles] minecraft:dust x3");
        WeatherWhimsConfig.particleScale = 2.0;
        // At scale 2 each tick gives 3 × 2 = 6, so the two ticks print x12.
        assertLine(Console.run(host, "tick 2"), "[particles] minecraft:dust x12");
        WeatherWhimsConfig.particleScale = 0.0;
        // Scale 0 makes scaleParticles return 0, so no particle line appears.
        assertLacks(Console.run(host, "tick"), "[particles]");
    }

    @Test
    void theSoundBedStartsLateRepeatsAndStopsOnEndAndPause() {
        Host host = fresh();
        // Volume 0.50 is the default soundBedVolume.
        String bed = "[Dev sound] weatherwhims:whim_frost 0.50 1.50";
        String stop = "[Dev sound] stop weatherwhims:whim_frost";
        Console.run(host, "/weatherwhims start frost");
        // The bed first plays on the tenth tick after the start, then again 70 ticks later.
        assertLacks(Console.run(host, "tick 9"), bed);
        assertLine(Console.run(host, "tick"), bed);
        assertLacks(Console.run(host, "tick 69"), bed);
        assertLine(Console.run(host, "tick"), bed);
        assertLine(Console.run(host, "/weatherwhims stop", "tick"), stop);
        // Pausing the game stops the bed.
        assertLine(Console.run(host, "/weatherwhims start frost", "tick 10", "pause", "tick", "pause off"), stop);
        WeatherWhimsConfig.soundBedVolume = 0f;
        // A zero volume keeps the bed from playing at all.
        assertLacks(Console.run(host, "tick 20"), "[Dev sound] weatherwhims:whim_frost");
    }

    @Test
    void bottlingAndReleasingPlayTheirSoundsBurstsAndFlash() {
        Host host = fresh();
        WeatherWhimsConfig.whimJarUseCooldownTicks = 0;
        List<String> bottle = Console.run(host, "/weatherwhims start ember", "hold weatherwhims:whim_jar", "use");
        assertLine(bottle, "[Dev sound] minecraft:block.bubble_column.whirlpool_inside 0.35 1.55");
        // The trailing comma matches the exact count 48, not a longer number.
        assertHas(bottle, "[particles] minecraft:dust x48,");
        assertTrue(Console.run(host, "tick 4", "hud").stream().anyMatch(l -> l.matches("\\[hud] fill 0,0 to 320,240 #..FF6E28")));
        List<String> release = Console.run(host, "use");
        assertLine(release, "[Dev sound] minecraft:entity.firework_rocket.twinkle 0.45 1.20");
        assertHas(release, "[particles] minecraft:dust x56,");
    }

    @Test
    void theCalendarScreenShowsUpTo16LinesOrTheEmptyLineAndDoneClosesIt() {
        Host host = Console.fresh();
        assertLine(Console.run(host, "setblock 0 64 0 weatherwhims:whim_calendar", "useon 0 64 0"), "[screen] opened Whim Calendar");
        List<String> empty = Console.run(host, "screen");
        assertLine(empty, "[screen] text \"Whim Calendar\" at 121,18 #FFF0F5FF");
        assertHas(empty, "[screen] text \"No whims recorded yet\" at 97,40");
        assertHas(empty, "[screen] text \"Done\"");
        // 17 pollen starts plus one frost make 18 entries, but the screen shows 16, with frost
        // first at the top line, y 40.
        for (int i = 0; i < 17; i++) {
            Console.run(host, "/weatherwhims start pollen");
        }
        List<String> full = Console.run(host, "/weatherwhims start frost", "useon 0 64 0", "screen");
        assertEquals(16, Console.count(full, "[screen] text \"Day 1: "));
        assertHas(full, "[screen] text \"Day 1: Frost Whisper\" at 40,40");
        assertLacks(full, "No whims recorded yet");
        assertLine(Console.run(host, "screen click Done"), "[screen] closed Whim Calendar");
        assertLine(Console.run(host, "screen"), "[screen] none");
    }

    @Test
    void skyAndFogAreTintedOnlyWhileAWhimIsActive() {
        Host host = Console.fresh();
        ClientLevel level = Minecraft.getInstance().level;
        int sky = level.getSkyColor(new Vec3(0, 64, 0), 0f);
        int fog = level.getFogColor(0f);
        int time = (int) level.getGameTime();
        // With no whim, both tint functions return their input unchanged.
        assertEquals(sky, ClientWhimEffects.tintSkyColor(sky, time));
        assertEquals(fog, ClientWhimEffects.tintFogColor(fog, time));
        Console.run(host, "/weatherwhims start pollen");
        int tinted = ClientWhimEffects.tintSkyColor(sky, time);
        assertNotEquals(sky, tinted);
        assertNotEquals(fog, ClientWhimEffects.tintFogColor(fog, time));
        // The same input colour gets different sky and fog tints.
        assertNotEquals(tinted, ClientWhimEffects.tintFogColor(sky, time));
    }
}
