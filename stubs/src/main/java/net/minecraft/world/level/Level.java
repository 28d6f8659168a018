// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.<Level>createRegistryKey(Identifier.withDefaultNamespace("dimension")),
            Identifier.withDefaultNamespace("overworld"));

    private final RandomSource random;

    protected Level(long seed) {
        random = RandomSource.create(seed);
    }

    public abstract boolean isClientSide();

    public RandomSource getRandom() {
        return random;
    }

    /** The server on the server side; null on the client. */
    public abstract MinecraftServer getServer();

    public abstract long getGameTime();

    /** Plays a sound to everyone who hears it, except the given player (who plays it locally). */
    public abstract void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    public abstract void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
}
