/*
 * Lists the whims, each with a short lowercase id used in commands and lookups, and uses NONE to
 * mean no whim. playable() returns every constant except NONE, in declaration order, as a new
 * array on each call. fromId turns user text into a constant and returns NONE for anything it
 * cannot match, including null or empty input, so callers test for NONE instead of null.
 */
package com.example;

public enum WhimId {
    NONE("none"),
    POLLEN_DRIFT("pollen"),
    AURORA_NIGHT("aurora"),
    HEAT_HAZE("haze"),
    MIST_MARKET("mist"),
    STATIC_SNAP("static"),
    STARFALL_SOFT("starfall"),
    BLOOM_BURST("bloom"),
    FROST_WHISPER("frost"),
    EMBER_GALE("ember"),
    MOONVEIL("moonveil"),
    TIDE_PULL("tide"),
    DUST_DEVIL("dust");

    private final String id;

    WhimId(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public static WhimId[] playable() {
        return new WhimId[]{
                POLLEN_DRIFT,
                AURORA_NIGHT,
                HEAT_HAZE,
                MIST_MARKET,
                STATIC_SNAP,
                STARFALL_SOFT,
                BLOOM_BURST,
                FROST_WHISPER,
                EMBER_GALE,
                MOONVEIL,
                TIDE_PULL,
                DUST_DEVIL
        };
    }

    /**
     * Checks the alias spellings first, then falls back to a case-insensitive match on the short
     * id or on the enum name. Examples: "HeatHaze" gives HEAT_HAZE through an alias, "EMBER"
     * matches the id "ember", "aurora_night" matches the name AURORA_NIGHT, and "rain" gives NONE.
     */
    public static WhimId fromId(String id) {
        if (id == null || id.isEmpty()) {
            return NONE;
        }
        // Underscore forms such as "heat_haze" would also match the enum name in the loop below.
        // The joined forms such as "heathaze" match only here.
        if (id.equalsIgnoreCase("heathaze") || id.equalsIgnoreCase("heat_haze")) {
            return HEAT_HAZE;
        }
        if (id.equalsIgnoreCase("mist_market") || id.equalsIgnoreCase("mistmarket")) {
            return MIST_MARKET;
        }
        if (id.equalsIgnoreCase("static_snap") || id.equalsIgnoreCase("staticsnap")) {
            return STATIC_SNAP;
        }
        if (id.equalsIgnoreCase("starfall_soft") || id.equalsIgnoreCase("starfallsoft")) {
            return STARFALL_SOFT;
        }
        if (id.equalsIgnoreCase("bloom_burst") || id.equalsIgnoreCase("bloomburst")) {
            return BLOOM_BURST;
        }
        if (id.equalsIgnoreCase("frost_whisper") || id.equalsIgnoreCase("frostwhisper")) {
            return FROST_WHISPER;
        }
        if (id.equalsIgnoreCase("ember_gale") || id.equalsIgnoreCase("embergale")) {
            return EMBER_GALE;
        }
        // "moon" and "moon_veil" are extra shorthands; "moonveil" itself is found in the loop
        // through the short id.
        if (id.equalsIgnoreCase("moon_veil") || id.equalsIgnoreCase("moon")) {
            return MOONVEIL;
        }
        if (id.equalsIgnoreCase("tidepull") || id.equalsIgnoreCase("tide_pull")) {
            return TIDE_PULL;
        }
        if (id.equalsIgnoreCase("dust_devil") || id.equalsIgnoreCase("dustdevil")) {
            return DUST_DEVIL;
        }
        // Comparing against name() accepts full constant names such as "pollen_drift", which have
        // no alias above. Input "none" matches NONE here as well.
        for (WhimId whim : values()) {
            if (whim.id.equalsIgnoreCase(id) || whim.name().equalsIgnoreCase(id)) {
                return whim;
            }
        }
        return NONE;
    }
}
