// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Entries by id, in registration order; an id can be registered once. */
public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public Map<Identifier, T> entries() {
        return byId;
    }
}
