// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Animal extends LivingEntity {

    public Animal(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** The console has no leads, so no animal is ever leashed. */
    public boolean isLeashed() {
        return false;
    }
}
