/*
 * Runs the weatherwhims command tree through the console host as the operator Dev, the joined
 * non-operator Sam and the console, checking replies, permissions, suggestions and vote flow.
 */
package com.example;

import static com.example.Console.assertHas;
import static com.example.Console.assertLacks;
import static com.example.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class CommandsTest {

    @Test
    void startTakesAnyIdOrAliasForGamemastersOnly() {
        Host host = Console.fresh();
        // Both the enum name and a short alias resolve; the tick count is the default haze
        // duration.
        assertHas(run(host, "/weatherwhims start HEAT_HAZE"), "[Dev] Started whim haze for 6000 ticks");
        assertHas(run(host, "/weatherwhims start moon"), "[Dev] Started whim moonveil for 6000 ticks");
        assertHas(run(host, "/weatherwhims start bogus"), "[Dev] error: Unknown whim: bogus");
        // "none" is rejected even though WhimId has a NONE value.
        assertHas(run(host, "/weatherwhims start none"), "[Dev] error: Unknown whim: none");
        List<String> sam = run(host, "join Sam", "as Sam /weatherwhims start pollen");
        // For a non-operator the start node does not exist, so the failed attempt leaves moonveil
        // running.
        assertHas(sam, "[Sam] error: Unknown or incomplete command");
        assertHas(run(host, "/weatherwhims status"), "Active whim: moonveil");
    }

    @Test
    void stopEndsTheActiveWhimOrSaysNoneIsActive() {
        Host host = Console.fresh();
        assertHas(run(host, "/weatherwhims stop"), "[Dev] error: No whim is active");
        List<String> lines = run(host, "/weatherwhims start frost", "/weatherwhims stop", "/weatherwhims status");
        assertHas(lines, "[Dev] Stopped the active whim");
        assertHas(lines, "[toast] Frost Whisper has passed");
        assertHas(lines, "[Dev] The sky is calm");
    }

    @Test
    void statusShowsIdleOrTheWhimAndItsTicks() {
        Host host = Console.fresh();
        assertHas(run(host, "/weatherwhims status"), "[Dev] The sky is calm: no whim is active");
        // Ten ticks into a 6000-tick whim leave 5990.
        assertHas(run(host, "/weatherwhims start pollen", "tick 10", "/weatherwhims status"), "[Dev] Active whim: pollen (5990 ticks left)");
    }

    @Test
    void aVoteOpensCountsBallotsAndStartsTheWinner() {
        Host host = Console.fresh();
        run(host, "join Sam");
        // Opening a vote needs an operator, but voting is open to players and just reports when no
        // vote is running.
        assertHas(run(host, "as Sam /weatherwhims vote"), "[Sam] error: Only operators can start a whim vote");
        assertHas(run(host, "as Sam /weatherwhims vote pollen"), "[Sam] No whim vote is running");

        List<String> opened = run(host, "/weatherwhims vote");
        assertHas(opened, "[Sam] A whim vote has begun! Click a whim below to vote (30 seconds)");
        assertHas(opened, "[Dev] Whim vote started");
        String links = opened.stream().filter(line -> line.startsWith("[Sam] Pollen Drift")).findFirst().orElseThrow();
        // One clickable link per whim, twelve in one line.
        assertEquals(12, links.split("<click: /weatherwhims vote ").length - 1);
        assertHas(opened, "Dust Devil <click: /weatherwhims vote dust>");

        assertHas(run(host, "/weatherwhims vote"), "[Dev] error: A whim vote is already running");
        assertHas(run(host, "as console /weatherwhims vote pollen"), "[console] error: Only players can vote");
        assertHas(run(host, "as Sam /weatherwhims vote bogus"), "[Sam] Unknown whim");
        run(host, "as Sam /weatherwhims vote pollen", "as Sam /weatherwhims vote frost", "/weatherwhims vote frost");
        // 600 ticks is the default vote length; frost wins with the votes from Sam and Dev.
        List<String> ended = run(host, "tick 600");
        assertHas(ended, "[Dev] Frost Whisper wins the vote (votes: 2)");
        assertHas(ended, "[toast] Frost Whisper");

        assertHas(run(host, "/weatherwhims vote", "tick 600"), "[Dev] The whim vote ended with no votes");
    }

    @Test
    void suggestionsListThePlayableWhimsAndOnlyAllowedNodes() {
        Host host = Console.fresh();
        List<String> ids = run(host, "suggest /weatherwhims start ");
        assertHas(ids, "[suggest] pollen aurora haze mist static starfall bloom frost ember moonveil tide dust");
        assertLacks(ids, "none");
        // Sam's suggestions show only the nodes a non-operator may use.
        assertHas(run(host, "join Sam", "as Sam suggest /weatherwhims "), "[suggest] status vote");
    }
}
