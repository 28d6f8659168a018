/*
 * Keeps the client's copy of the current whim and its remaining duration, and turns it into
 * atmosphere: particles around the local player each tick, tinted sky and fog colors, and a color
 * and alpha scaling for a screen vignette. setState loads the state. After that, tick counts it
 * down once per unpaused client tick, advances a local effect clock and calls the spawn routine
 * that matches the whim. The color queries read the same static state and the same clock through
 * whimPulse, so paired tints drift together between the two ends of each pair. Once the countdown
 * reaches zero, or setState is given no time, every query returns its neutral value.
 */
package com.example.client;

import com.example.WeatherWhimsConfig;
import com.example.WhimId;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Client-only visual atmosphere for the active whim.
 */
public final class ClientWhimEffects {

    // Dust colors are opaque packed ARGB.
    private static final DustParticleOptions POLLEN_DUST = new DustParticleOptions(ARGB.color(250, 235, 170), 1.0f);
    /**
     * Each dust option pairs a color with a particle scale. The spawn routines below pick among a
     * whim's options at random for each particle, so these constants set both the palette and how
     * large each mote is drawn.
     */
    private static final DustParticleOptions POLLEN_GOLD = new DustParticleOptions(ARGB.color(255, 220, 120), 0.85f);
    private static final DustParticleOptions AURORA_GREEN = new DustParticleOptions(ARGB.color(70, 255, 170), 1.15f);
    private static final DustParticleOptions AURORA_PURPLE = new DustParticleOptions(ARGB.color(190, 110, 255), 1.15f);
    private static final DustParticleOptions AURORA_CYAN = new DustParticleOptions(ARGB.color(100, 255, 230), 0.9f);
    private static final DustParticleOptions HAZE_ORANGE = new DustParticleOptions(ARGB.color(255, 150, 40), 1.15f);
    private static final DustParticleOptions HAZE_AMBER = new DustParticleOptions(ARGB.color(255, 200, 80), 1.0f);
    private static final DustParticleOptions HAZE_EMBER = new DustParticleOptions(ARGB.color(255, 110, 30), 0.95f);
    private static final DustParticleOptions MIST_COOL = new DustParticleOptions(ARGB.color(160, 190, 210), 1.2f);
    private static final DustParticleOptions MIST_SILVER = new DustParticleOptions(ARGB.color(200, 215, 230), 1.0f);
    private static final DustParticleOptions STATIC_BLUE = new DustParticleOptions(ARGB.color(90, 170, 255), 1.25f);
    private static final DustParticleOptions STATIC_WHITE = new DustParticleOptions(ARGB.color(235, 245, 255), 1.0f);
    private static final DustParticleOptions STATIC_PURPLE = new DustParticleOptions(ARGB.color(140, 70, 255), 1.15f);
    private static final DustParticleOptions STARFALL_SILVER = new DustParticleOptions(ARGB.color(220, 230, 255), 1.05f);
    private static final DustParticleOptions STARFALL_BLUE = new DustParticleOptions(ARGB.color(80, 120, 230), 1.2f);
    private static final DustParticleOptions STARFALL_PURPLE = new DustParticleOptions(ARGB.color(160, 80, 255), 1.15f);
    private static final DustParticleOptions STARFALL_PINK = new DustParticleOptions(ARGB.color(255, 120, 200), 1.1f);
    private static final DustParticleOptions BLOOM_PINK = new DustParticleOptions(ARGB.color(255, 160, 200), 1.1f);
    private static final DustParticleOptions BLOOM_PETAL = new DustParticleOptions(ARGB.color(255, 210, 230), 0.95f);
    private static final DustParticleOptions BLOOM_MAGENTA = new DustParticleOptions(ARGB.color(230, 90, 180), 1.05f);
    private static final DustParticleOptions FROST_CYAN = new DustParticleOptions(ARGB.color(140, 230, 255), 1.15f);
    private static final DustParticleOptions FROST_WHITE = new DustParticleOptions(ARGB.color(240, 250, 255), 1.0f);
    private static final DustParticleOptions FROST_BLUE = new DustParticleOptions(ARGB.color(90, 180, 240), 1.1f);
    private static final DustParticleOptions EMBER_ORANGE = new DustParticleOptions(ARGB.color(255, 120, 40), 1.15f);
    private static final DustParticleOptions EMBER_RED = new DustParticleOptions(ARGB.color(220, 50, 30), 1.1f);
    private static final DustParticleOptions EMBER_ASH = new DustParticleOptions(ARGB.color(90, 80, 75), 1.0f);
    private static final DustParticleOptions MOONVEIL_SILVER = new DustParticleOptions(ARGB.color(210, 220, 240), 1.15f);
    private static final DustParticleOptions MOONVEIL_LILAC = new DustParticleOptions(ARGB.color(180, 170, 220), 1.0f);
    private static final DustParticleOptions TIDE_AQUA = new DustParticleOptions(ARGB.color(60, 170, 210), 1.15f);
    private static final DustParticleOptions TIDE_DEEP = new DustParticleOptions(ARGB.color(30, 90, 160), 1.05f);
    private static final DustParticleOptions DUST_SAND = new DustParticleOptions(ARGB.color(210, 180, 110), 1.2f);
    private static final DustParticleOptions DUST_OCHRE = new DustParticleOptions(ARGB.color(180, 130, 60), 1.05f);

    /**
     * Targets for tintAtmosphere. Single-color whims blend the incoming sky or fog color straight
     * toward one of these. For the paired colors, whimPulse first mixes the two, so the target
     * itself drifts between them.
     */
    private static final int POLLEN_SKY = ARGB.color(255, 236, 190);
    private static final int AURORA_SKY_GREEN = ARGB.color(50, 200, 140);
    private static final int AURORA_SKY_PURPLE = ARGB.color(120, 70, 210);
    private static final int HAZE_SKY_WARM = ARGB.color(255, 170, 90);
    private static final int MIST_SKY = ARGB.color(150, 175, 195);
    private static final int STATIC_SKY_SLATE = ARGB.color(18, 16, 32);
    private static final int STATIC_SKY_ELECTRIC = ARGB.color(55, 35, 140);
    private static final int STARFALL_SKY_DEEP = ARGB.color(12, 8, 36);
    private static final int STARFALL_SKY_GALAXY = ARGB.color(48, 20, 90);

    /** Sky tint blend weights. */
    private static final float POLLEN_SKY_BLEND = 0.22f;
    private static final float AURORA_SKY_BLEND = 0.55f;
    private static final float HAZE_SKY_BLEND = 0.38f;
    private static final float MIST_SKY_BLEND = 0.42f;
    private static final float STATIC_SKY_BLEND = 0.68f;
    private static final float STARFALL_SKY_BLEND = 0.70f;

    /**
     * The sky blend uses these weights as they are. tintAtmosphere derives the fog weight from the
     * same constant, scaled down or scaled up and capped depending on the whim, so changing one of
     * these moves both sky and fog.
     */
    private static final float BLOOM_SKY_BLEND = 0.36f;
    private static final float FROST_SKY_BLEND = 0.48f;
    private static final float EMBER_SKY_BLEND = 0.52f;
    private static final float MOONVEIL_SKY_BLEND = 0.50f;
    private static final float TIDE_SKY_BLEND = 0.44f;
    private static final float DUST_SKY_BLEND = 0.42f;

    private static final int BLOOM_SKY = ARGB.color(255, 180, 210);
    private static final int FROST_SKY_CYAN = ARGB.color(160, 220, 245);
    private static final int FROST_SKY_WHITE = ARGB.color(220, 240, 255);
    private static final int EMBER_SKY_ORANGE = ARGB.color(200, 90, 40);
    private static final int EMBER_SKY_RED = ARGB.color(140, 35, 25);
    private static final int MOONVEIL_SKY = ARGB.color(180, 190, 220);
    private static final int TIDE_SKY = ARGB.color(50, 120, 170);
    private static final int DUST_SKY = ARGB.color(200, 160, 90);

    /** Vignette tendril tints. */
    private static final int VIGNETTE_MOONVEIL = ARGB.color(190, 200, 230);
    private static final int VIGNETTE_TIDE = ARGB.color(40, 130, 190);
    private static final int VIGNETTE_DUST = ARGB.color(200, 150, 70);

    /**
     * Whims with a single vignette tint return one of these directly. The paired constants are the
     * two ends that whimPulse mixes in vignetteRgb.
     */
    private static final int VIGNETTE_POLLEN = ARGB.color(250, 230, 160);
    private static final int VIGNETTE_AURORA_GREEN = ARGB.color(60, 230, 150);
    private static final int VIGNETTE_AURORA_PURPLE = ARGB.color(160, 80, 230);
    private static final int VIGNETTE_HAZE = ARGB.color(255, 140, 45);
    private static final int VIGNETTE_MIST = ARGB.color(140, 170, 195);
    private static final int VIGNETTE_STATIC_PURPLE = ARGB.color(70, 40, 160);
    private static final int VIGNETTE_STATIC_FLASH = ARGB.color(180, 210, 255);
    private static final int VIGNETTE_STARFALL_DEEP = ARGB.color(30, 20, 80);
    private static final int VIGNETTE_STARFALL_GALAXY = ARGB.color(160, 120, 220);
    private static final int VIGNETTE_BLOOM = ARGB.color(255, 150, 190);
    private static final int VIGNETTE_FROST_CYAN = ARGB.color(130, 210, 240);
    private static final int VIGNETTE_FROST_WHITE = ARGB.color(230, 245, 255);
    private static final int VIGNETTE_EMBER_ORANGE = ARGB.color(210, 90, 35);
    private static final int VIGNETTE_EMBER_RED = ARGB.color(150, 40, 25);

    /**
     * Shared static state. setState writes both active and ticksRemaining. tick decrements
     * ticksRemaining and resets active to NONE when it reaches zero. Every color and scale query
     * reads these two fields.
     */
    private static WhimId active = WhimId.NONE;
    private static int ticksRemaining;
    /**
     * Incremented only in tick while a whim is active, and never reset. A new whim therefore
     * starts its pulse at whatever phase the previous one left, and the clock holds still while
     * the game is paused or no whim runs.
     */
    private static int localFxTick;

    private ClientWhimEffects() {
    }

    /**
     * The id is resolved first, then discarded if the duration is not positive: ticks of 0 or -5
     * both clamp to 0 and force NONE. Any id sent with no time therefore clears the whim. A
     * positive duration paired with an id that WhimId.fromId maps to NONE still leaves
     * isWhimActive false.
     */
    public static void setState(String whimId, int ticks) {
        active = WhimId.fromId(whimId);
        ticksRemaining = Math.max(0, ticks);
        if (ticksRemaining <= 0) {
            active = WhimId.NONE;
        }
    }

    public static WhimId getActive() {
        return active;
    }

    public static int getTicksRemaining() {
        return ticksRemaining;
    }

    public static boolean isWhimActive() {
        // Every effect query guards on this, so an inactive state always yields the neutral color,
        // scale or no particles.
        return active != WhimId.NONE && ticksRemaining > 0;
    }

    /** Client-local fx clock, advanced once per active tick. */
    public static int getLocalFxTick() {
        return localFxTick;
    }

    /**
     * Oscillating pulse used to blend between paired tints.
     *
     * @return 0..1
     */
    public static float whimPulse() {
        // The phase advances by the speed in radians per fx tick. At 0.045 a full cycle takes
        // about 2π/0.045 ≈ 140 ticks, and STATIC_SNAP's 0.095 shortens that to about 66 ticks.
        float speed = active == WhimId.STATIC_SNAP ? 0.095f : 0.045f;
        // Maps sin's range of -1 to 1 onto 0 to 1. At localFxTick 0 this gives 0.5, the midpoint
        // between the two colors of a pair.
        return 0.5f + 0.5f * Mth.sin(localFxTick * speed);
    }

    /**
     * Base scale for vignette alpha.
     *
     * @return 1.0 when inactive; {@link WhimId#STATIC_SNAP} uses ~1.65, {@link WhimId#STARFALL_SOFT} ~1.3
     */
    public static float vignetteBaseScale() {
        if (!isWhimActive()) {
            return 1.0f;
        }
        // Only these two whims raise the vignette alpha. Every other active whim leaves it at the
        // same 1.0 as the inactive case.
        return switch (active) {
            case STATIC_SNAP -> 1.65f;
            case STARFALL_SOFT -> 1.3f;
            default -> 1.0f;
        };
    }

    /**
     * Pulse scale for vignette alpha; 1.0 when inactive.
     */
    public static float vignettePulseScale() {
        if (!isWhimActive()) {
            return 1.0f;
        }
        // The pulse multiplier follows the same split. STATIC_SNAP's 2.2 pairs with its faster
        // pulse speed in whimPulse, giving the strongest and quickest flicker.
        return switch (active) {
            case STATIC_SNAP -> 2.2f;
            case STARFALL_SOFT -> 1.35f;
            default -> 1.0f;
        };
    }

    /**
     * Packed color for aura vignette tendrils; {@code 0} when inactive.
     */
    public static int vignetteRgb() {
        if (!isWhimActive()) {
            return 0;
        }
        // This switch names every WhimId constant and has no default, so adding a constant to
        // WhimId requires a case here. The NONE arm is never reached because the guard above has
        // already returned 0.
        return switch (active) {
            // whimPulse is read on each call, so the returned color moves as localFxTick advances.
            // At a pulse of 0.5 the tendril sits halfway between the dark purple and the pale
            // flash color.
            case STATIC_SNAP -> ARGB.srgbLerp(whimPulse(), VIGNETTE_STATIC_PURPLE, VIGNETTE_STATIC_FLASH);
            case STARFALL_SOFT -> ARGB.srgbLerp(whimPulse(), VIGNETTE_STARFALL_DEEP, VIGNETTE_STARFALL_GALAXY);
            case POLLEN_DRIFT -> VIGNETTE_POLLEN;
            case AURORA_NIGHT -> ARGB.srgbLerp(whimPulse(), VIGNETTE_AURORA_GREEN, VIGNETTE_AURORA_PURPLE);
            case HEAT_HAZE -> VIGNETTE_HAZE;
            case MIST_MARKET -> VIGNETTE_MIST;
            case BLOOM_BURST -> VIGNETTE_BLOOM;
            case FROST_WHISPER -> ARGB.srgbLerp(whimPulse(), VIGNETTE_FROST_CYAN, VIGNETTE_FROST_WHITE);
            case EMBER_GALE -> ARGB.srgbLerp(whimPulse(), VIGNETTE_EMBER_ORANGE, VIGNETTE_EMBER_RED);
            case MOONVEIL -> VIGNETTE_MOONVEIL;
            case TIDE_PULL -> VIGNETTE_TIDE;
            case DUST_DEVIL -> VIGNETTE_DUST;
            case NONE -> 0;
        };
    }

    public static int tintSkyColor(int baseSkyColor, int cacheTickId) {
        // The sky and fog entry points share one switch. The boolean picks the sky weight or the
        // derived fog weight, and cacheTickId does not reach the blend.
        return tintAtmosphere(baseSkyColor, true);
    }

    public static int tintFogColor(int baseFogColor, int cacheTickId) {
        return tintAtmosphere(baseFogColor, false);
    }

    /**
     * Each case computes a weight w and passes it to ARGB.srgbLerp, where a weight of 0 keeps the
     * base color and 1 gives the target. Pollen, aurora, haze, bloom and dust lower the fog
     * weight. The other whims raise it and clamp it with Math.min, so fog is tinted harder than
     * the sky.
     */
    private static int tintAtmosphere(int baseColor, boolean sky) {
        if (!isWhimActive()) {
            return baseColor;
        }
        return switch (active) {
            // Pollen fog weight is 0.22 × 0.75 = 0.165, against 0.22 for the sky.
            case POLLEN_DRIFT -> ARGB.srgbLerp(sky ? POLLEN_SKY_BLEND : POLLEN_SKY_BLEND * 0.75f, baseColor, POLLEN_SKY);
            case AURORA_NIGHT -> {
                float shimmer = whimPulse();
                // The aurora target swings between green and purple with the pulse before it is
                // blended into the base.
                int polar = ARGB.srgbLerp(shimmer, AURORA_SKY_GREEN, AURORA_SKY_PURPLE);
                // Aurora fog weight is 0.55 × 0.85 ≈ 0.47.
                float w = sky ? AURORA_SKY_BLEND : AURORA_SKY_BLEND * 0.85f;
                yield ARGB.srgbLerp(w, baseColor, polar);
            }
            case HEAT_HAZE -> ARGB.srgbLerp(sky ? HAZE_SKY_BLEND : HAZE_SKY_BLEND * 0.9f, baseColor, HAZE_SKY_WARM);
            case MIST_MARKET -> {
                // Mist fog weight is 0.42 × 1.45 = 0.609, below the 0.72 cap. The cap only takes
                // over if MIST_SKY_BLEND rises above about 0.497.
                float w = sky ? MIST_SKY_BLEND : Math.min(MIST_SKY_BLEND * 1.45f, 0.72f);
                yield ARGB.srgbLerp(w, baseColor, MIST_SKY);
            }
            case STATIC_SNAP -> {
                float flash = whimPulse();
                int charged = ARGB.srgbLerp(flash, STATIC_SKY_SLATE, STATIC_SKY_ELECTRIC);
                // Static fog weight is 0.68 × 1.15 = 0.782, below 0.82. The cap applies once
                // STATIC_SKY_BLEND exceeds about 0.713.
                float w = sky ? STATIC_SKY_BLEND : Math.min(STATIC_SKY_BLEND * 1.15f, 0.82f);
                yield ARGB.srgbLerp(w, baseColor, charged);
            }
            case STARFALL_SOFT -> {
                float stellar = whimPulse();
                int cosmic = ARGB.srgbLerp(stellar, STARFALL_SKY_DEEP, STARFALL_SKY_GALAXY);
                // Starfall fog weight is 0.70 × 1.1 = 0.77, under the 0.80 cap.
                float w = sky ? STARFALL_SKY_BLEND : Math.min(STARFALL_SKY_BLEND * 1.1f, 0.80f);
                yield ARGB.srgbLerp(w, baseColor, cosmic);
            }
            case BLOOM_BURST -> ARGB.srgbLerp(sky ? BLOOM_SKY_BLEND : BLOOM_SKY_BLEND * 0.85f, baseColor, BLOOM_SKY);
            case FROST_WHISPER -> {
                int hoar = ARGB.srgbLerp(whimPulse(), FROST_SKY_CYAN, FROST_SKY_WHITE);
                // Frost fog weight is 0.48 × 1.25 = 0.60, under the 0.70 cap.
                float w = sky ? FROST_SKY_BLEND : Math.min(FROST_SKY_BLEND * 1.25f, 0.70f);
                yield ARGB.srgbLerp(w, baseColor, hoar);
            }
            case EMBER_GALE -> {
                int drift = ARGB.srgbLerp(whimPulse(), EMBER_SKY_ORANGE, EMBER_SKY_RED);
                // Ember fog weight is 0.52 × 1.15 = 0.598, under the 0.72 cap.
                float w = sky ? EMBER_SKY_BLEND : Math.min(EMBER_SKY_BLEND * 1.15f, 0.72f);
                yield ARGB.srgbLerp(w, baseColor, drift);
            }
            case MOONVEIL -> {
                // Moonveil fog weight is 0.50 × 1.2 = 0.60, under the 0.70 cap.
                float w = sky ? MOONVEIL_SKY_BLEND : Math.min(MOONVEIL_SKY_BLEND * 1.2f, 0.70f);
                yield ARGB.srgbLerp(w, baseColor, MOONVEIL_SKY);
            }
            case TIDE_PULL -> {
                // Tide fog weight is 0.44 × 1.3 = 0.572, under the 0.68 cap.
                float w = sky ? TIDE_SKY_BLEND : Math.min(TIDE_SKY_BLEND * 1.3f, 0.68f);
                yield ARGB.srgbLerp(w, baseColor, TIDE_SKY);
            }
            case DUST_DEVIL -> {
                // Dust fog weight is 0.42 × 0.9 = 0.378, lighter than the sky and with no cap.
                float w = sky ? DUST_SKY_BLEND : DUST_SKY_BLEND * 0.9f;
                yield ARGB.srgbLerp(w, baseColor, DUST_SKY);
            }
            // The guard has already returned for NONE, so this arm only passes the base color
            // through for a value without its own case.
            default -> baseColor;
        };
    }

    public static void tick(Minecraft client) {
        // These guards run before any counting. Pausing, or a missing player or level, therefore
        // freezes both the countdown and the fx clock instead of letting the whim expire unseen.
        if (client.isPaused() || client.player == null || client.level == null) {
            return;
        }
        if (!isWhimActive()) {
            return;
        }

        // The clock and the countdown move before spawning. The tick that drops the count to zero
        // clears the whim and spawns nothing. For example, setState with 3 ticks produces
        // particles on two ticks (remaining 2, then 1) and clears on the third.
        localFxTick++;
        ticksRemaining--;
        if (ticksRemaining <= 0) {
            active = WhimId.NONE;
            return;
        }

        // Exactly one routine runs per tick. Each one reads its own per-tick count from
        // WeatherWhimsConfig through scaleParticles.
        switch (active) {
            case POLLEN_DRIFT -> spawnPollen(client.level, client.player);
            case AURORA_NIGHT -> spawnAuroraAmbient(client.level, client.player);
            case HEAT_HAZE -> spawnHeatHaze(client.level, client.player);
            case MIST_MARKET -> spawnMist(client.level, client.player);
            case STATIC_SNAP -> spawnStatic(client.level, client.player);
            case STARFALL_SOFT -> spawnStarfall(client.level, client.player);
            case BLOOM_BURST -> spawnBloom(client.level, client.player);
            case FROST_WHISPER -> spawnFrost(client.level, client.player);
            case EMBER_GALE -> spawnEmber(client.level, client.player);
            case MOONVEIL -> spawnMoonveil(client.level, client.player);
            case TIDE_PULL -> spawnTide(client.level, client.player);
            case DUST_DEVIL -> spawnDust(client.level, client.player);
            default -> {
            }
        }
    }

    /**
     * If the scaled count is zero or negative, the loop spawns nothing. Each particle is gold with
     * 35% probability. The 12-block width puts it within ±6 blocks horizontally and 0.3 to 3.8
     * blocks above the feet. It rises at 0.01 to 0.045 with sideways drift of at most ±0.0125.
     */
    private static void spawnPollen(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.pollenParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            DustParticleOptions dust = random.nextFloat() < 0.35f ? POLLEN_GOLD : POLLEN_DUST;
            double x = player.getX() + (random.nextDouble() - 0.5) * 12.0;
            double y = player.getY() + random.nextDouble() * 3.5 + 0.3;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 12.0;
            double vx = (random.nextDouble() - 0.5) * 0.025;
            double vy = 0.01 + random.nextDouble() * 0.035;
            double vz = (random.nextDouble() - 0.5) * 0.025;
            level.addParticle(dust, x, y, z, vx, vy, vz);
        }
    }

    private static void spawnAuroraAmbient(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.auroraParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            // nextInt(3) gives each of the three aurora colors an equal third.
            DustParticleOptions dust = switch (random.nextInt(3)) {
                case 0 -> AURORA_GREEN;
                case 1 -> AURORA_PURPLE;
                default -> AURORA_CYAN;
            };
            // The box is ±7 blocks wide and starts 2 to 8 blocks above the player, so the aurora
            // motes appear overhead rather than at the feet.
            double x = player.getX() + (random.nextDouble() - 0.5) * 14.0;
            double y = player.getY() + 2.0 + random.nextDouble() * 6.0;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 14.0;
            double vx = (random.nextDouble() - 0.5) * 0.02;
            double vy = 0.008 + random.nextDouble() * 0.03;
            double vz = (random.nextDouble() - 0.5) * 0.02;
            level.addParticle(dust, x, y, z, vx, vy, vz);
        }
    }

    private static void spawnHeatHaze(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.hazeParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            DustParticleOptions dust = switch (random.nextInt(3)) {
                case 0 -> HAZE_ORANGE;
                case 1 -> HAZE_AMBER;
                default -> HAZE_EMBER;
            };
            // The box is narrower at ±5. The upward speed of 0.035 to 0.09 is the largest of the
            // rising whims, and lateral drift stays within ±0.006, so haze motes climb almost
            // straight up.
            double x = player.getX() + (random.nextDouble() - 0.5) * 10.0;
            double y = player.getY() + 0.15 + random.nextDouble() * 2.8;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 10.0;
            double vx = (random.nextDouble() - 0.5) * 0.012;
            double vy = 0.035 + random.nextDouble() * 0.055;
            double vz = (random.nextDouble() - 0.5) * 0.012;
            level.addParticle(dust, x, y, z, vx, vy, vz);
        }
    }

    private static void spawnMist(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.mistParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            // Each mote is silver with 40% probability and cool grey otherwise. It spreads ±7
            // blocks and barely rises, at 0.005 to 0.025.
            DustParticleOptions dust = random.nextFloat() < 0.4f ? MIST_SILVER : MIST_COOL;
            double x = player.getX() + (random.nextDouble() - 0.5) * 14.0;
            double y = player.getY() + 0.2 + random.nextDouble() * 3.2;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 14.0;
            double vx = (random.nextDouble() - 0.5) * 0.018;
            double vy = 0.005 + random.nextDouble() * 0.02;
            double vz = (random.nextDouble() - 0.5) * 0.018;
            level.addParticle(dust, x, y, z, vx, vy, vz);
        }
    }

    private static void spawnStatic(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.staticParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            // Every branch below shares one base velocity of up to ±0.03 per axis and rescales it
            // for its particle type.
            double x = player.getX() + (random.nextDouble() - 0.5) * 12.0;
            double y = player.getY() + 0.2 + random.nextDouble() * 4.0;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 12.0;
            double vx = (random.nextDouble() - 0.5) * 0.06;
            double vy = (random.nextDouble() - 0.5) * 0.06;
            double vz = (random.nextDouble() - 0.5) * 0.06;
            // One roll splits the particles. Sparks take 45% and are sped up 2.5× to as much as
            // ±0.075. Crits take 15% and are unscaled. Purple dust takes 15% at 0.6×. The
            // remaining 25% is blue or white dust, split evenly, at 0.55×.
            float roll = random.nextFloat();
            if (roll < 0.45f) {
                level.addParticle(ParticleTypes.ELECTRIC_SPARK, x, y, z, vx * 2.5, vy * 2.5, vz * 2.5);
            } else if (roll < 0.60f) {
                level.addParticle(ParticleTypes.CRIT, x, y, z, vx, vy, vz);
            } else if (roll < 0.75f) {
                level.addParticle(STATIC_PURPLE, x, y, z, vx * 0.6, vy * 0.6, vz * 0.6);
            } else {
                DustParticleOptions dust = random.nextBoolean() ? STATIC_BLUE : STATIC_WHITE;
                level.addParticle(dust, x, y, z, vx * 0.55, vy * 0.55, vz * 0.55);
            }
        }
    }

    private static void spawnStarfall(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.starfallParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            // Stars start in a 20-block square (±10), 5 to 17 blocks above the player, and all
            // branches share a fall speed of 0.10 to 0.26.
            double x = player.getX() + (random.nextDouble() - 0.5) * 20.0;
            double y = player.getY() + 5.0 + random.nextDouble() * 12.0;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 20.0;
            double vx = (random.nextDouble() - 0.5) * 0.02;
            double vy = -0.10 - random.nextDouble() * 0.16;
            double vz = (random.nextDouble() - 0.5) * 0.02;
            // The roll splits the particles into 40% END_ROD, 15% colored band, 13% ENCHANT and
            // 32% silver or blue dust.
            float roll = random.nextFloat();
            if (roll < 0.40f) {
                level.addParticle(ParticleTypes.END_ROD, x, y, z, vx, vy, vz);
            } else if (roll < 0.55f) {
                DustParticleOptions band = switch (random.nextInt(3)) {
                    case 0 -> STARFALL_PURPLE;
                    case 1 -> STARFALL_PINK;
                    default -> STARFALL_BLUE;
                };
                // Band particles get their own wider sideways velocity of ±0.02 and fall at 0.35×,
                // so they linger behind as trails. Because STARFALL_BLUE also appears in the last
                // branch, blue makes up about 15%/3 + 32%/2 = 21% of all stars.
                double tailVx = (random.nextDouble() - 0.5) * 0.04;
                double tailVz = (random.nextDouble() - 0.5) * 0.04;
                level.addParticle(band, x, y, z, tailVx, vy * 0.35, tailVz);
            } else if (roll < 0.68f) {
                level.addParticle(ParticleTypes.ENCHANT, x, y, z, vx * 0.5, vy * 0.4, vz * 0.5);
            } else {
                DustParticleOptions dust = random.nextBoolean() ? STARFALL_SILVER : STARFALL_BLUE;
                // The dust branch keeps the full sideways velocity and falls at three quarters of
                // the shared speed.
                level.addParticle(dust, x, y, z, vx, vy * 0.75, vz);
            }
        }
    }

    private static void spawnBloom(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.bloomParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            double x = player.getX() + (random.nextDouble() - 0.5) * 12.0;
            double y = player.getY() + 0.4 + random.nextDouble() * 3.5;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 12.0;
            double vx = (random.nextDouble() - 0.5) * 0.02;
            double vy = 0.01 + random.nextDouble() * 0.03;
            double vz = (random.nextDouble() - 0.5) * 0.02;
            float roll = random.nextFloat();
            // 35% of particles are cherry leaves. They get their own fall speed of 0.02 to 0.05
            // instead of the rising vy, so they fall while the other 65%, the dust petals, drift
            // upward at 0.01 to 0.04.
            if (roll < 0.35f) {
                level.addParticle(ParticleTypes.CHERRY_LEAVES, x, y, z, vx, -0.02 - random.nextDouble() * 0.03, vz);
            } else {
                DustParticleOptions dust = switch (random.nextInt(3)) {
                    case 0 -> BLOOM_PINK;
                    case 1 -> BLOOM_PETAL;
                    default -> BLOOM_MAGENTA;
                };
                level.addParticle(dust, x, y, z, vx, vy, vz);
            }
        }
    }

    private static void spawnFrost(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.frostParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            double x = player.getX() + (random.nextDouble() - 0.5) * 14.0;
            double y = player.getY() + 0.5 + random.nextDouble() * 4.5;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 14.0;
            double vx = (random.nextDouble() - 0.5) * 0.015;
            // Unlike the rising whims, every frost particle starts with a downward speed of 0.02
            // to 0.06.
            double vy = -0.02 - random.nextDouble() * 0.04;
            double vz = (random.nextDouble() - 0.5) * 0.015;
            float roll = random.nextFloat();
            // 45% of particles are snowflakes at full speed. The dust motes fall at half that
            // speed, so they hang longer than the snowflakes.
            if (roll < 0.45f) {
                level.addParticle(ParticleTypes.SNOWFLAKE, x, y, z, vx, vy, vz);
            } else {
                DustParticleOptions dust = switch (random.nextInt(3)) {
                    case 0 -> FROST_CYAN;
                    case 1 -> FROST_WHITE;
                    default -> FROST_BLUE;
                };
                level.addParticle(dust, x, y, z, vx, vy * 0.5, vz);
            }
        }
    }

    private static void spawnEmber(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.emberParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            double x = player.getX() + (random.nextDouble() - 0.5) * 12.0;
            double y = player.getY() + 0.2 + random.nextDouble() * 3.5;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 12.0;
            double vx = (random.nextDouble() - 0.5) * 0.02;
            double vy = 0.02 + random.nextDouble() * 0.045;
            double vz = (random.nextDouble() - 0.5) * 0.02;
            // The roll splits the particles into 30% ASH at 0.4× vertical speed, 12% WHITE_ASH at
            // 0.35×, and 10% FLAME slowed to 0.3× sideways and 0.6× vertically. The other 48% is
            // dust, split evenly among the three ember colors, at full speed.
            float roll = random.nextFloat();
            if (roll < 0.30f) {
                level.addParticle(ParticleTypes.ASH, x, y, z, vx, vy * 0.4, vz);
            } else if (roll < 0.42f) {
                level.addParticle(ParticleTypes.WHITE_ASH, x, y, z, vx, vy * 0.35, vz);
            } else if (roll < 0.52f) {
                level.addParticle(ParticleTypes.FLAME, x, y, z, vx * 0.3, vy * 0.6, vz * 0.3);
            } else {
                DustParticleOptions dust = switch (random.nextInt(3)) {
                    case 0 -> EMBER_ORANGE;
                    case 1 -> EMBER_RED;
                    default -> EMBER_ASH;
                };
                level.addParticle(dust, x, y, z, vx, vy, vz);
            }
        }
    }

    private static void spawnMoonveil(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.moonveilParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            // Lilac takes 40% and silver the rest. Each mote is placed ±7 blocks out and 0.5 to
            // 4.5 blocks up.
            DustParticleOptions dust = random.nextFloat() < 0.4f ? MOONVEIL_LILAC : MOONVEIL_SILVER;
            double x = player.getX() + (random.nextDouble() - 0.5) * 14.0;
            double y = player.getY() + random.nextDouble() * 4.0 + 0.5;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 14.0;
            // Moonveil uses one fixed velocity, straight up at 0.01 with no sideways drift, so its
            // motes rise in still columns.
            level.addParticle(dust, x, y, z, 0.0, 0.01, 0.0);
        }
    }

    private static void spawnTide(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.tideParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            // Deep blue takes 45% and aqua the rest. Each iteration always places one dust mote.
            DustParticleOptions dust = random.nextFloat() < 0.45f ? TIDE_DEEP : TIDE_AQUA;
            double x = player.getX() + (random.nextDouble() - 0.5) * 12.0;
            double y = player.getY() + random.nextDouble() * 2.5 + 0.2;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 12.0;
            level.addParticle(dust, x, y, z, (random.nextDouble() - 0.5) * 0.02, 0.005, (random.nextDouble() - 0.5) * 0.02);
            // An extra bubble appears at the same point 25% of the time, rising at 0.02. That
            // averages 1.25 particles per configured count, so tide can exceed its configured
            // number.
            if (random.nextFloat() < 0.25f) {
                level.addParticle(ParticleTypes.BUBBLE, x, y, z, 0.0, 0.02, 0.0);
            }
        }
    }

    private static void spawnDust(Level level, LocalPlayer player) {
        RandomSource random = level.getRandom();
        int count = WeatherWhimsConfig.scaleParticles(WeatherWhimsConfig.dustParticleCountPerTick);
        for (int i = 0; i < count; i++) {
            // Ochre takes 40% and sand the rest. Motes start ±5 blocks out and at most 2 blocks
            // above the feet, keeping the dust low.
            DustParticleOptions dust = random.nextFloat() < 0.4f ? DUST_OCHRE : DUST_SAND;
            double x = player.getX() + (random.nextDouble() - 0.5) * 10.0;
            double y = player.getY() + random.nextDouble() * 2.0;
            double z = player.getZ() + (random.nextDouble() - 0.5) * 10.0;
            // The spin speed of 0.04 to 0.10 is applied as (-spin, 0.03, spin). Every mote
            // therefore drifts along the same diagonal toward -x and +z while rising at 0.03, and
            // only its speed varies.
            double spin = 0.04 + random.nextDouble() * 0.06;
            level.addParticle(dust, x, y, z, -spin, 0.03, spin);
        }
    }
}
