// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {

    @Override
    public String id() {
        return "minecraft:dust";
    }
}
