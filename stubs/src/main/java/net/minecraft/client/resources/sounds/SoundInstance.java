// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public interface SoundInstance {
    SoundEvent sound();

    float volume();

    float pitch();
}
