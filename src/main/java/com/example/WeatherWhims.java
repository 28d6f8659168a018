/*
 * Fabric entry point: it logs a load message, loads the config, and then registers sounds, blocks,
 * items, advancements, networking, the whim manager and commands, in that order. Several of these
 * calls only force their class to load, so that its static registrations run during
 * initialization.
 */
package com.example;

import com.example.advancement.WhimAdvancements;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main initializer for Weather Whims.
 */
public class WeatherWhims implements ModInitializer {

    public static final String MOD_ID = "weatherwhims";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Weather Whims loaded");
        WeatherWhimsConfig.load();
        ModSounds.register();
        ModBlocks.register();
        ModItems.register();
        WhimAdvancements.register();
        WhimNetworking.register();
        WhimManager.register();
        WeatherWhimsCommands.register();
    }
}
