// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity.npc.wanderingtrader;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WanderingTrader extends LivingEntity {
    private int despawnDelay;
    private BlockPos wanderTarget;

    public WanderingTrader(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setDespawnDelay(int ticks) {
        despawnDelay = ticks;
    }

    public void setWanderTarget(BlockPos target) {
        wanderTarget = target;
    }

    public void setHomeTo(BlockPos pos, int radius) {
    }
}
