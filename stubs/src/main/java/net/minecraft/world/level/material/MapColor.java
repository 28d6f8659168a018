// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor WOOD = new MapColor();

    private MapColor() {
    }
}
