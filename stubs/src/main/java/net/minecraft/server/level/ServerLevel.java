// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import standin.Out;

/**
 * A flat overworld: stone below y = 64 and air above, unless a block was set. One biome for the
 * whole world. A day is 24000 ticks and night runs from 13000 to 23000.
 */
public class ServerLevel extends Level {
    /**
     * Keeps blocks, entities and clocks in plain fields with no chunks, so several queries below
     * ignore arguments the game uses.
     */
    private static final int TOP = 320;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private long dayTime = 1000;
    private Identifier biome = Identifier.withDefaultNamespace("plains");

    public ServerLevel(MinecraftServer server, Path dataDir, long seed) {
        super(seed);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public boolean isDarkOutside() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    /**
     * Checks height only; the game also needs the chunk at that column to be loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= -64 && pos.getY() < TOP;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Ignores flags and always returns true; the game's version also updates neighbours and can
     * return false.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        Out.line("[block] " + pos + " is now " + state);
        return true;
    }

    public FluidState getFluidState(BlockPos pos) {
        return new FluidState(getBlockState(pos).is(Blocks.WATER) ? Fluids.WATER : Fluids.EMPTY);
    }

    /** The y just above the highest block in that column that is neither air nor leaves. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so every type skips leaves here, which the game does only
        // for its no-leaves types.
        for (int y = TOP - 1; y >= 64; y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if (!state.isAir() && !state.is(BlockTags.LEAVES)) {
                return y + 1;
            }
        }
        return 64;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return new Holder<>(ResourceKey.create(Registries.BIOME, biome));
    }

    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Prints the count only and ignores position, spread and speed, where the game sends
        // packets to nearby players.
        Out.particles(particle.id(), count);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Every player hears the sound at any distance; the game limits it by range.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player != except) {
                Out.sound(player.getScoreboardName(), sound, volume, pitch);
            }
        }
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        Out.line("[spawn] " + entity);
        return true;
    }

    public <T> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities()) {
            if (type.isInstance(entity) && entity.isAlive() && entity.getBoundingBox().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The players and every other entity in the world. */
    public List<Entity> entities() {
        List<Entity> all = new ArrayList<>(server.getPlayerList().getPlayers());
        all.addAll(entities);
        return all;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        Out.line("[remove] " + entity);
    }

    /** One game tick: the clocks advance and moving entities travel, slowing as they go. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : entities) {
            Vec3 motion = entity.getDeltaMovement();
            if (motion.lengthSqr() > 1.0E-6) {
                entity.snapTo(entity.getX() + motion.x, entity.getY(), entity.getZ() + motion.z);
                entity.setDeltaMovement(motion.scale(0.5));
            }
        }
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public void setBiome(Identifier id) {
        biome = id;
    }
}
