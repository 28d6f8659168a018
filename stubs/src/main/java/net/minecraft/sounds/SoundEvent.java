// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {

    public static SoundEvent createVariableRangeEvent(Identifier id) {
        return new SoundEvent(id);
    }
}
