/*
 * Runs a timed, server-wide vote over the playable whims and starts the winning whim. startVote
 * resets the ballots and broadcasts one clickable command link per whim. castVote keeps one ballot
 * per player UUID and updates the per-whim tally to match. tick counts the vote down and calls
 * finish when it reaches zero. finish announces the top tally and starts that whim through
 * WhimManager. All state is static and shared, and reset clears it without announcing anything.
 */
package com.example;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class WhimVoteManager {
    /**
     * active alone does not mean a vote is open; isActive also requires ticks to remain.
     */
    private static boolean active;
    private static int ticksRemaining;
    /**
     * ballots holds each player's current pick. tallies counts picks per whim, and castVote keeps
     * each whim's count equal to the number of ballots naming it.
     */
    private static final Map<UUID, WhimId> ballots = new HashMap<>();
    private static final Map<WhimId, Integer> tallies = new HashMap<>();

    private WhimVoteManager() {
    }

    public static boolean isActive() {
        return active && ticksRemaining > 0;
    }

    public static boolean startVote(MinecraftServer server) {
        // A running vote is never restarted; the false result tells the caller that nothing
        // changed.
        if (active && ticksRemaining > 0) {
            return false;
        }
        active = true;
        // The duration has a floor of 40 ticks; a configured 0 or 10 becomes 40. The announced
        // seconds use integer division, so 50 ticks shows as 2.
        ticksRemaining = Math.max(40, WeatherWhimsConfig.voteDurationTicks);
        ballots.clear();
        tallies.clear();
        server.getPlayerList().broadcastSystemMessage(
            Component.translatable("weatherwhims.vote.started", ticksRemaining / 20)
                .withStyle(ChatFormatting.YELLOW),
            false);
        MutableComponent line = Component.literal("");
        // The first flag places the separator only between links, never before the first one.
        boolean first = true;
        for (WhimId id : WhimId.playable()) {
            if (!first) {
                line.append(Component.literal(" · "));
            }
            first = false;
            // Each link runs the vote command with the whim's id string.
            Component link = Component.translatable("weatherwhims.whim." + id.id() + ".start")
                .withStyle(Style.EMPTY
                    .withColor(ChatFormatting.AQUA)
                    .withUnderlined(true)
                    .withClickEvent(new ClickEvent.RunCommand("/weatherwhims vote " + id.id())));
            line.append(link);
        }
        server.getPlayerList().broadcastSystemMessage(line, false);
        return true;
    }

    public static boolean castVote(ServerPlayer player, WhimId id) {
        if (!isActive()) {
            player.sendSystemMessage(Component.translatable("weatherwhims.vote.none"));
            return false;
        }
        if (id == WhimId.NONE) {
            player.sendSystemMessage(Component.translatable("weatherwhims.vote.unknown"));
            return false;
        }

        // put returns the earlier ballot, or null on a first vote. If a player votes A then B, A's
        // tally goes from 1 to 0 and B's from 0 to 1. Voting B again changes no count, but the
        // confirmation is still sent.
        WhimId previous = ballots.put(player.getUUID(), id);
        if (previous != null && previous != id) {
            tallies.merge(previous, -1, Integer::sum);
        }
        if (previous != id) {
            tallies.merge(id, 1, Integer::sum);
        }
        player.sendSystemMessage(Component.translatable("weatherwhims.vote.cast",
            Component.translatable("weatherwhims.whim." + id.id() + ".start")));
        return true;
    }

    public static void tick(MinecraftServer server) {
        if (!active) {
            return;
        }
        // The count is decremented before the check, so a 40-tick vote finishes on the 40th call.
        ticksRemaining--;
        if (ticksRemaining > 0) {
            return;
        }
        finish(server);
    }

    public static void reset() {
        active = false;
        ticksRemaining = 0;
        ballots.clear();
        tallies.clear();
    }

    private static void finish(MinecraftServer server) {
        // State is cleared first, so isActive is already false while the result is announced and a
        // new vote may start.
        active = false;
        ticksRemaining = 0;

        WhimId winner = WhimId.NONE;
        int best = 0;
        // The strict > keeps the first whim reached in HashMap order when tallies tie. Because
        // best starts at 0, whims whose tally fell back to 0 cannot win.
        for (var e : tallies.entrySet()) {
            if (e.getValue() != null && e.getValue() > best) {
                best = e.getValue();
                winner = e.getKey();
            }
        }

        // This branch covers both no ballots at all and every tally having dropped to 0. No whim
        // is started in either case.
        if (winner == WhimId.NONE || best <= 0) {
            server.getPlayerList().broadcastSystemMessage(
                Component.translatable("weatherwhims.vote.no_votes").withStyle(ChatFormatting.GRAY),
                false);
            ballots.clear();
            tallies.clear();
            return;
        }

        server.getPlayerList().broadcastSystemMessage(
            Component.translatable("weatherwhims.vote.winner",
                Component.translatable("weatherwhims.whim." + winner.id() + ".start"),
                best).withStyle(ChatFormatting.GOLD),
            false);
        WhimManager.start(server, winner, true);
        ballots.clear();
        tallies.clear();
    }
}
