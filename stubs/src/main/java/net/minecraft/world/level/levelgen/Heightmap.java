// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.levelgen;

public final class Heightmap {

    private Heightmap() {
    }

    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
