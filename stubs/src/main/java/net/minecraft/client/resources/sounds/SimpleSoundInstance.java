// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent sound, float volume, float pitch) implements SoundInstance {

    /** A sound heard at the listener, not at a place in the world. */
    public static SimpleSoundInstance forLocalAmbience(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, volume, pitch);
    }
}
