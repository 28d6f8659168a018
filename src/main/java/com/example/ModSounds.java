/*
 * Registers fourteen sound events, one for each playable whim plus a seal sound and a release
 * sound for the jar, and maps each whim to its sound. The static field initializers do the
 * registering when the class loads; register() only logs at debug level, and calling it is what
 * triggers that load.
 */
package com.example;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {

    public static final SoundEvent WHIM_POLLEN = register("whim_pollen");
    public static final SoundEvent WHIM_AURORA = register("whim_aurora");
    public static final SoundEvent WHIM_HAZE = register("whim_haze");
    public static final SoundEvent WHIM_MIST = register("whim_mist");
    public static final SoundEvent WHIM_STATIC = register("whim_static");
    public static final SoundEvent WHIM_STARFALL = register("whim_starfall");
    public static final SoundEvent WHIM_BLOOM = register("whim_bloom");
    public static final SoundEvent WHIM_FROST = register("whim_frost");
    public static final SoundEvent WHIM_EMBER = register("whim_ember");
    public static final SoundEvent WHIM_MOONVEIL = register("whim_moonveil");
    public static final SoundEvent WHIM_TIDE = register("whim_tide");
    public static final SoundEvent WHIM_DUST = register("whim_dust");
    public static final SoundEvent JAR_SEAL = register("jar_seal");
    public static final SoundEvent JAR_RELEASE = register("jar_release");

    private ModSounds() {
    }

    public static void register() {
        WeatherWhims.LOGGER.debug("Registered Weather Whims sound events");
    }

    /**
     * The same identifier serves as the registry key and as the event's location. Variable-range
     * events have no fixed audible distance.
     */
    private static SoundEvent register(String path) {
        Identifier id = Identifier.fromNamespaceAndPath(WeatherWhims.MOD_ID, path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * The switch expression covers every WhimId, so adding a constant without a case here fails to
     * compile. NONE maps to null, so callers must check the result before they play it.
     */
    public static SoundEvent forWhim(WhimId whim) {
        return switch (whim) {
            case POLLEN_DRIFT -> WHIM_POLLEN;
            case AURORA_NIGHT -> WHIM_AURORA;
            case HEAT_HAZE -> WHIM_HAZE;
            case MIST_MARKET -> WHIM_MIST;
            case STATIC_SNAP -> WHIM_STATIC;
            case STARFALL_SOFT -> WHIM_STARFALL;
            case BLOOM_BURST -> WHIM_BLOOM;
            case FROST_WHISPER -> WHIM_FROST;
            case EMBER_GALE -> WHIM_EMBER;
            case MOONVEIL -> WHIM_MOONVEIL;
            case TIDE_PULL -> WHIM_TIDE;
            case DUST_DEVIL -> WHIM_DUST;
            case NONE -> null;
        };
    }
}
