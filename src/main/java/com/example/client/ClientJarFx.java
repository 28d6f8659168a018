/*
 * Plays the local player's own feedback when a whim is bottled into or released from a jar.
 * trigger records which whim and which direction, then sets countdowns for a screen flash,
 * follow-up particle bursts and, for releases only, rising glow wisps. It then plays sounds and an
 * opening burst around the player. tick runs once per client tick: it counts each timer down,
 * keeps spawning smaller bursts while they last, and returns the whim to NONE once all three
 * timers reach zero. hasFlash, flashRgb, flashIntensity and isBottlingFlash expose the flash for
 * drawing, so all state lives in static fields shared by the tick and render paths.
 */
package com.example.client;

import com.example.WhimId;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * One-shot client feedback when the player bottles or releases a whim from a jar, plus a short
 * tint flash. Personal view only.
 */
public final class ClientJarFx {
    /**
     * Durations are in client ticks. Release effects last longer than bottling ones, and only
     * releases get glow wisps, since trigger sets the glow timer to 0 when bottling.
     */
    private static final int BOTTLE_FLASH_TICKS = 16;
    private static final int RELEASE_FLASH_TICKS = 22;
    private static final int BOTTLE_PARTICLE_TICKS = 10;
    private static final int RELEASE_PARTICLE_TICKS = 14;
    private static final int RELEASE_GLOW_TICKS = 28;

    /**
     * Whim whose colors the running effect uses. NONE means no effect, and hasFlash checks it, so
     * a leftover flash timer shows nothing once this is NONE.
     */
    private static WhimId fxWhim = WhimId.NONE;
    private static boolean bottling;
    private static int flashTicksRemaining;
    /**
     * Full flash length, kept so flashIntensity can turn the remaining count into a 0-to-1
     * progress.
     */
    private static int flashTicksTotal;
    private static int particleTicksRemaining;
    private static int glowTicksRemaining;

    private ClientJarFx() {
    }

    /**
     * An id that fromId maps to NONE is ignored. A new trigger overwrites any running effect
     * instead of stacking. The timers are set before the player check, so they still count down in
     * tick even when there is no player or level for the opening sounds and burst.
     */
    public static void trigger(String whimId, boolean isBottling) {
        WhimId id = WhimId.fromId(whimId);
        if (id == WhimId.NONE) {
            return;
        }
        fxWhim = id;
        bottling = isBottling;
        flashTicksTotal = isBottling ? BOTTLE_FLASH_TICKS : RELEASE_FLASH_TICKS;
        flashTicksRemaining = flashTicksTotal;
        particleTicksRemaining = isBottling ? BOTTLE_PARTICLE_TICKS : RELEASE_PARTICLE_TICKS;
        glowTicksRemaining = isBottling ? 0 : RELEASE_GLOW_TICKS;

        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        Level level = client.level;
        if (player == null || level == null) {
            return;
        }
        playPersonalSounds(player, isBottling);
        if (isBottling) {
            spawnSuckBurst(level, player, id, true);
        } else {
            spawnReleaseBurst(level, player, id, true);
        }
    }

    /**
     * Timers are decremented before spawning, so a bottling that sets 10 particle ticks gets
     * exactly 10 follow-up bursts after the opening one.
     */
    public static void tick(Minecraft client) {
        // While paused, or without a player or level, the timers still run down but nothing
        // spawns. An interrupted effect therefore ends on schedule instead of resuming later.
        if (client.isPaused() || client.player == null || client.level == null) {
            if (flashTicksRemaining > 0) {
                flashTicksRemaining--;
            }
            if (particleTicksRemaining > 0) {
                particleTicksRemaining--;
            }
            if (glowTicksRemaining > 0) {
                glowTicksRemaining--;
            }
            return;
        }

        if (flashTicksRemaining > 0) {
            flashTicksRemaining--;
        }

        if (particleTicksRemaining > 0) {
            particleTicksRemaining--;
            if (bottling) {
                spawnSuckBurst(client.level, client.player, fxWhim, false);
            } else {
                spawnReleaseBurst(client.level, client.player, fxWhim, false);
            }
        }

        if (glowTicksRemaining > 0) {
            glowTicksRemaining--;
            spawnGlowWisps(client.level, client.player, fxWhim);
        }

        // The whim is cleared only when every timer is spent. Clearing it earlier would switch the
        // remaining particles to the NONE colors, because the spawn calls read fxWhim.
        if (flashTicksRemaining <= 0 && particleTicksRemaining <= 0 && glowTicksRemaining <= 0) {
            fxWhim = WhimId.NONE;
        }
    }

    public static boolean hasFlash() {
        return flashTicksRemaining > 0 && fxWhim != WhimId.NONE;
    }

    /** Overlay color for the current flash, or 0 when there is none. */
    public static int flashRgb() {
        if (!hasFlash()) {
            return 0;
        }
        return accentRgb(fxWhim);
    }

    /** Flash strength in [0, 1] for the current tick. */
    public static float flashIntensity() {
        if (!hasFlash() || flashTicksTotal <= 0) {
            return 0f;
        }
        // progress runs from 0 at the trigger toward 1; for example, a bottle flash with 8 of its
        // 16 ticks left gives 0.5.
        float progress = 1f - (float) flashTicksRemaining / flashTicksTotal;
        if (bottling) {
            // Pulse in then fade.
            float envelope = Mth.sin(progress * Mth.PI);
            // At progress 0.5 the envelope is sin(pi/2) = 1 and the swirl is 0.85 + 0.15 *
            // sin(2pi) = 0.85, so the result is 0.85 * 1.15 = 0.9775. The swirl adds a four-cycle
            // ripple on top of the single hump.
            float swirl = 0.85f + 0.15f * Mth.sin(progress * Mth.PI * 4f);
            return Mth.clamp(envelope * swirl * 1.15f, 0f, 1f);
        }
        // Release: snap bright, then fade out.
        float attack = progress < 0.18f ? (progress / 0.18f) : 1f;
        float decay = progress < 0.18f ? 1f : 1f - ((progress - 0.18f) / 0.82f);
        return Mth.clamp(attack * decay * 1.25f, 0f, 1f);
    }

    public static boolean isBottlingFlash() {
        return hasFlash() && bottling;
    }

    private static void playPersonalSounds(LocalPlayer player, boolean isBottling) {
        if (isBottling) {
            player.playSound(SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_INSIDE, 0.35f, 1.55f);
            player.playSound(SoundEvents.CHORUS_FRUIT_TELEPORT, 0.25f, 1.6f);
            player.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.4f, 1.35f);
        } else {
            player.playSound(SoundEvents.FIREWORK_ROCKET_TWINKLE, 0.45f, 1.2f);
            player.playSound(SoundEvents.BEACON_ACTIVATE, 0.2f, 1.55f);
            player.playSound(SoundEvents.CHORUS_FRUIT_TELEPORT, 0.3f, 0.85f);
        }
    }

    /**
     * Builds an inward-collapsing cloud: each particle starts at a random point on a flattened
     * sphere around the player. It moves toward the center at a speed proportional to its
     * distance.
     */
    private static void spawnSuckBurst(Level level, LocalPlayer player, WhimId id, boolean initial) {
        RandomSource random = level.getRandom();
        DustParticleOptions primary = primaryDust(id);
        DustParticleOptions accent = accentDust(id);
        double cx = player.getX();
        // 0.55 of the bounding-box height puts the center just above the middle of the player's
        // box.
        double cy = player.getY() + player.getBbHeight() * 0.55;
        double cz = player.getZ();
        int count = initial ? 48 : 14;
        for (int i = 0; i < count; i++) {
            // theta spans a full turn and phi runs from -pi/2 to pi/2, so together they pick a
            // direction on a sphere. The vertical part is then scaled by 0.85 to flatten it.
            double theta = random.nextDouble() * (Mth.PI * 2d);
            double phi = (random.nextDouble() - 0.5d) * Mth.PI;
            // The opening burst starts 1.2 to 4.0 blocks out, and follow-up bursts 1.2 to 3.0
            // blocks out.
            double radius = 1.2 + random.nextDouble() * (initial ? 2.8 : 1.8);
            double ox = Math.cos(theta) * Math.cos(phi) * radius;
            double oy = Math.sin(phi) * radius * 0.85;
            double oz = Math.sin(theta) * Math.cos(phi) * radius;
            double x = cx + ox;
            double y = cy + oy;
            double z = cz + oz;
            double pull = initial ? 0.18 : 0.12;
            // Velocity is the negated offset times pull, so a particle 2 blocks out in the opening
            // burst gets a speed of 0.36 toward the center.
            double vx = -ox * pull;
            double vy = -oy * pull;
            double vz = -oz * pull;
            DustParticleOptions dust = random.nextFloat() < 0.35f ? accent : primary;
            level.addParticle(dust, x, y, z, vx, vy, vz);
            // One roll decides at most one extra particle: enchant 28%, crit 14%, reverse portal
            // 10%, none otherwise.
            float roll = random.nextFloat();
            if (roll < 0.28f) {
                level.addParticle(ParticleTypes.ENCHANT, x, y, z, vx * 1.4, vy * 1.4, vz * 1.4);
            } else if (roll < 0.42f) {
                level.addParticle(ParticleTypes.CRIT, x, y, z, vx * 0.8, vy * 0.8, vz * 0.8);
            } else if (roll < 0.52f) {
                level.addParticle(ParticleTypes.REVERSE_PORTAL, x, y, z, vx * 0.5, vy * 0.5, vz * 0.5);
            }
        }
    }

    /**
     * Opposite of the bottling burst: particles start inside a 0.35-block cube at the same center
     * and fly outward. vy also gets a small constant upward bias of 0.02.
     */
    private static void spawnReleaseBurst(Level level, LocalPlayer player, WhimId id, boolean initial) {
        RandomSource random = level.getRandom();
        DustParticleOptions primary = primaryDust(id);
        DustParticleOptions accent = accentDust(id);
        double cx = player.getX();
        double cy = player.getY() + player.getBbHeight() * 0.55;
        double cz = player.getZ();
        int count = initial ? 56 : 16;
        for (int i = 0; i < count; i++) {
            double theta = random.nextDouble() * (Mth.PI * 2d);
            double phi = (random.nextDouble() - 0.5d) * Mth.PI;
            // Speeds are 0.22 to 0.40 for the opening burst and 0.12 to 0.30 for follow-ups.
            double speed = (initial ? 0.22 : 0.12) + random.nextDouble() * 0.18;
            double vx = Math.cos(theta) * Math.cos(phi) * speed;
            double vy = Math.sin(phi) * speed * 0.9 + 0.02;
            double vz = Math.sin(theta) * Math.cos(phi) * speed;
            double x = cx + (random.nextDouble() - 0.5) * 0.35;
            double y = cy + (random.nextDouble() - 0.5) * 0.35;
            double z = cz + (random.nextDouble() - 0.5) * 0.35;
            DustParticleOptions dust = random.nextFloat() < 0.4f ? accent : primary;
            level.addParticle(dust, x, y, z, vx, vy, vz);
            // Extra particle chances are firework 22%, end rod 18%, happy villager drifting
            // straight up 12%, glow 8%, and none 40%.
            float roll = random.nextFloat();
            if (roll < 0.22f) {
                level.addParticle(ParticleTypes.FIREWORK, x, y, z, vx * 0.6, vy * 0.6, vz * 0.6);
            } else if (roll < 0.4f) {
                level.addParticle(ParticleTypes.END_ROD, x, y, z, vx * 0.35, vy * 0.35, vz * 0.35);
            } else if (roll < 0.52f) {
                level.addParticle(ParticleTypes.HAPPY_VILLAGER, x, y, z, 0, 0.02, 0);
            } else if (roll < 0.6f) {
                level.addParticle(ParticleTypes.GLOW, x, y, z, vx * 0.2, vy * 0.2, vz * 0.2);
            }
        }
    }

    /**
     * Spawns three slow rising sparks per tick, within 0.7 blocks of the player horizontally and
     * from 0.4 blocks above the feet to one box height above that. Each spark adds accent dust
     * half the time and a glow particle 35% of the time.
     */
    private static void spawnGlowWisps(Level level, LocalPlayer player, WhimId id) {
        RandomSource random = level.getRandom();
        DustParticleOptions dust = accentDust(id);
        for (int i = 0; i < 3; i++) {
            double x = player.getX() + (random.nextDouble() - 0.5) * 1.4;
            double y = player.getY() + 0.4 + random.nextDouble() * player.getBbHeight();
            double z = player.getZ() + (random.nextDouble() - 0.5) * 1.4;
            level.addParticle(ParticleTypes.END_ROD, x, y, z, 0, 0.02 + random.nextDouble() * 0.03, 0);
            if (random.nextBoolean()) {
                level.addParticle(dust, x, y, z, 0, 0.01, 0);
            }
            if (random.nextFloat() < 0.35f) {
                level.addParticle(ParticleTypes.GLOW, x, y, z, 0, 0.01, 0);
            }
        }
    }

    /**
     * Serves as both the flash overlay color and the primary dust color. NONE returns 0, which
     * flashRgb never reaches because hasFlash excludes NONE.
     */
    public static int accentRgb(WhimId id) {
        return switch (id) {
            case POLLEN_DRIFT -> ARGB.color(250, 230, 160);
            case AURORA_NIGHT -> ARGB.color(90, 220, 170);
            case HEAT_HAZE -> ARGB.color(255, 140, 45);
            case MIST_MARKET -> ARGB.color(140, 170, 195);
            case STATIC_SNAP -> ARGB.color(120, 90, 220);
            case STARFALL_SOFT -> ARGB.color(160, 120, 220);
            case BLOOM_BURST -> ARGB.color(255, 150, 190);
            case FROST_WHISPER -> ARGB.color(130, 210, 240);
            case EMBER_GALE -> ARGB.color(255, 110, 40);
            case MOONVEIL -> ARGB.color(190, 200, 230);
            case TIDE_PULL -> ARGB.color(40, 130, 190);
            case DUST_DEVIL -> ARGB.color(200, 150, 70);
            case NONE -> 0;
        };
    }

    private static DustParticleOptions primaryDust(WhimId id) {
        int rgb = accentRgb(id);
        return new DustParticleOptions(rgb, 1.25f);
    }

    /**
     * A second shade per whim, mixed into the bursts and used for glow wisps. It is drawn slightly
     * smaller than primary dust (1.05 against 1.25).
     */
    private static DustParticleOptions accentDust(WhimId id) {
        int rgb = switch (id) {
            case POLLEN_DRIFT -> ARGB.color(255, 220, 120);
            case AURORA_NIGHT -> ARGB.color(190, 110, 255);
            case HEAT_HAZE -> ARGB.color(255, 200, 80);
            case MIST_MARKET -> ARGB.color(200, 215, 230);
            case STATIC_SNAP -> ARGB.color(235, 245, 255);
            case STARFALL_SOFT -> ARGB.color(220, 230, 255);
            case BLOOM_BURST -> ARGB.color(230, 90, 180);
            case FROST_WHISPER -> ARGB.color(240, 250, 255);
            case EMBER_GALE -> ARGB.color(220, 50, 30);
            case MOONVEIL -> ARGB.color(180, 170, 220);
            case TIDE_PULL -> ARGB.color(60, 170, 210);
            case DUST_DEVIL -> ARGB.color(180, 130, 60);
            case NONE -> ARGB.color(255, 255, 255);
        };
        return new DustParticleOptions(rgb, 1.05f);
    }
}
