// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) implements ParticleOptions {
}
