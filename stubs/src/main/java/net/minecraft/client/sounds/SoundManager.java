// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

import standin.Out;

public class SoundManager {

    private static String listener() {
        return Minecraft.getInstance().player == null ? "client" : Minecraft.getInstance().player.consoleName();
    }

    public void play(SoundInstance sound) {
        Out.sound(listener(), sound.sound(), sound.volume(), sound.pitch());
    }

    public void stop(SoundInstance sound) {
        Out.line("[" + listener() + " sound] stop " + sound.sound().location());
    }
}
