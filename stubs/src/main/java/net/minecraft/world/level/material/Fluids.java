// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid();

    private Fluids() {
    }
}
