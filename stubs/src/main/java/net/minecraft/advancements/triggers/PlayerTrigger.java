// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.advancements.triggers;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/** A trigger that fires for a player with no further conditions. */
public class PlayerTrigger implements CriterionTrigger<PlayerTrigger> {

    /** Completes, for the player, every loaded criterion that names this trigger's id. */
    public void trigger(ServerPlayer player) {
        Identifier id = BuiltInRegistries.TRIGGER_TYPES.getKey(this);
        for (AdvancementHolder holder : player.level().getServer().getAdvancements().getAllAdvancements()) {
            for (Map.Entry<String, Identifier> criterion : holder.criteria().entrySet()) {
                if (criterion.getValue().equals(id)) {
                    player.getAdvancements().award(holder, criterion.getKey());
                }
            }
        }
    }
}
