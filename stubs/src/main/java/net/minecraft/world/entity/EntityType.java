// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    public T create(ServerLevel level, EntitySpawnReason reason) {
        return factory.apply(this, level);
    }

    /** Creates the entity standing on the block position and adds it to the world. */
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        T entity = create(level, reason);
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }
}
