// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What killed an entity; the credited attacker is null for deaths no one caused. */
public record DamageSource(Entity attacker) {

    public Entity getEntity() {
        return attacker;
    }
}
