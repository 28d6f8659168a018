/*
 * Checks that loading the mod registers the expected number of entries under its namespace in each
 * registry, that the calendar block's item is the registered whim_calendar item, that the
 * weatherwhims command answers, and that the item registry refuses another item under an id the
 * mod already uses.
 */
package com.example;

import static com.example.Console.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

import standin.Host;

class ModLoadTest {

    /**
     * Counts only keys in the mod's namespace, so entries of the game or other mods do not change
     * the totals.
     */
    private static long ours(Map<Identifier, ?> entries) {
        return entries.keySet().stream().filter(id -> id.getNamespace().equals(WeatherWhims.MOD_ID)).count();
    }

    @Test
    void theLoaderRegistersEverythingAndTheCommandAnswers() {
        Host host = Console.fresh();
        assertEquals(14, ours(BuiltInRegistries.SOUND_EVENT.entries()));
        assertEquals(1, ours(BuiltInRegistries.BLOCK.entries()));
        // Five items: the glass, jar, map and parasol, and the calendar's block item.
        assertEquals(5, ours(BuiltInRegistries.ITEM.entries()));
        assertEquals(1, ours(BuiltInRegistries.CREATIVE_MODE_TAB.entries()));
        assertEquals(26, ours(BuiltInRegistries.TRIGGER_TYPES.entries()));
        assertEquals(4, ours(PayloadTypeRegistry.clientboundPlay().codecs()));
        assertEquals(ModBlocks.WHIM_CALENDAR.asItem(), BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("weatherwhims", "whim_calendar")));
        assertHas(Console.run(host, "/weatherwhims status"), "[Dev] The sky is calm");
        // Registering another item under weather_glass, an id the mod already took, must throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Registry.register(BuiltInRegistries.ITEM,
                Identifier.fromNamespaceAndPath("weatherwhims", "weather_glass"), new Item(new Item.Properties())));
    }
}
