// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {

    public boolean is(Fluid other) {
        return fluid == other;
    }
}
