// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.sounds;

public enum SoundSource {
    WEATHER, PLAYERS
}
