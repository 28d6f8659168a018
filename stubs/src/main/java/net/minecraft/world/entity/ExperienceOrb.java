// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import standin.Out;

public final class ExperienceOrb {

    private ExperienceOrb() {
    }

    public static void award(ServerLevel level, Vec3 pos, int amount) {
        Out.line("[xp] " + amount + " at " + pos);
    }
}
