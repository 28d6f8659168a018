// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Every entity gets the same 0.6 by 1.8 box whatever its type, unlike the game, where the size
 * comes from the entity type.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean alive = true;
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void snapTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** 0.6 wide and 1.8 tall, standing on its position. */
    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public boolean isAlive() {
        return alive;
    }

    public void kill() {
        alive = false;
    }

    /** The name the console shows for this entity. */
    public String consoleName() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type));
    }

    @Override
    public String toString() {
        return consoleName() + " at " + position();
    }
}
