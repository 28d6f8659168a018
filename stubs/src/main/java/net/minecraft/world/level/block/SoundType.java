// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType WOOD = new SoundType();

    private SoundType() {
    }
}
