// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import standin.Data;
import standin.Out;

/** One player's progress on each advancement. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder.id(), id -> new AdvancementProgress(holder.criteria().keySet()));
    }

    /** Completes the criterion; the player is told when that finishes the advancement. */
    public void award(AdvancementHolder holder, String criterion) {
        AdvancementProgress current = getOrStartProgress(holder);
        if (current.grant(criterion) && current.isDone()) {
            Out.line("[" + player.getScoreboardName() + " advancement] " + Data.translate(holder.titleKey()));
        }
    }
}
