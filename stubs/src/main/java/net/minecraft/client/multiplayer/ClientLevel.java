// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import standin.Out;

/** The client's copy of the world the server runs; its clock is the server's. */
public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(1L);
        this.serverLevel = serverLevel;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public long getGameTime() {
        return serverLevel.getGameTime();
    }

    /** Plays the sound for the local player. */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Player local = Minecraft.getInstance().player;
        if (local != null) {
            Out.sound(local.consoleName(), sound, volume, pitch);
        }
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Out.particles(particle.id(), 1);
    }

    /** The renderer's sky colour at a position; this world's sky is a plain day blue. */
    public int getSkyColor(Vec3 pos, float partialTick) {
        return 0xFF78A7FF;
    }

    /** The renderer's fog colour; a plain pale blue here. */
    public int getFogColor(float partialTick) {
        return 0xFFC0D8FF;
    }
}
