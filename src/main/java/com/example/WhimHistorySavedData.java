/*
 * Keeps the most recent whim events, newest first and capped at MAX_EVENTS (16), in the
 * overworld's saved data. CODEC reads and writes the list under "events", and a missing field
 * loads as an empty history. The constructor copies the list into a mutable ArrayList and trims
 * it, so an oversized save is cut when it loads. record inserts at the front, drops the oldest
 * entries beyond the cap, and marks the data dirty so storage writes it out.
 */
package com.example;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class WhimHistorySavedData extends SavedData {

    public static final int MAX_EVENTS = 16;

    public record Event(String whimId, long gameTime) {
        public static final Codec<Event> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("whim_id").forGetter(Event::whimId),
                Codec.LONG.fieldOf("game_time").forGetter(Event::gameTime)
        ).apply(i, Event::new));
    }

    public static final Codec<WhimHistorySavedData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Event.CODEC.listOf().optionalFieldOf("events", List.of()).forGetter(d -> d.events)
    ).apply(i, WhimHistorySavedData::new));

    /**
     * Ties the identifier weatherwhims:whim_history to the no-argument constructor, used for fresh
     * data, and to CODEC, used to load and save.
     */
    public static final SavedDataType<WhimHistorySavedData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(WeatherWhims.MOD_ID, "whim_history"),
            WhimHistorySavedData::new,
            CODEC,
            null
    );

    private final List<Event> events;

    public WhimHistorySavedData() {
        this(List.of());
    }

    public WhimHistorySavedData(List<Event> events) {
        this.events = new ArrayList<>(events);
        trim();
    }

    /**
     * Uses the overworld's storage, so every caller shares one history. computeIfAbsent creates
     * empty data when none is saved. If overworld() returns null, a new detached instance is
     * returned, and anything recorded on it is not stored.
     */
    public static WhimHistorySavedData get(MinecraftServer server) {
        ServerLevel level = server.overworld();
        if (level == null) {
            return new WhimHistorySavedData();
        }
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Read-only view over the live list, so it reflects later calls to record.
     */
    public List<Event> events() {
        return Collections.unmodifiableList(events);
    }

    /**
     * Example: with 16 events already stored, a 17th goes in at index 0, and trim removes the one
     * now at index 16, which is the oldest.
     */
    public void record(String whimId, long gameTime) {
        events.add(0, new Event(whimId, gameTime));
        trim();
        setDirty();
    }

    private void trim() {
        while (events.size() > MAX_EVENTS) {
            events.remove(events.size() - 1);
        }
    }
}
