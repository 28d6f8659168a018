// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** The particle type's id, as the console counts it. */
    String id();
}
