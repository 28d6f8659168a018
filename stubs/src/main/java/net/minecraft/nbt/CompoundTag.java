// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public String getStringOr(String key, String defaultValue) {
        return values.get(key) instanceof String s ? s : defaultValue;
    }

    /**
     * Only Integer values count here; the game's tag also reads other numeric tags as int.
     */
    public int getIntOr(String key, int defaultValue) {
        return values.get(key) instanceof Integer i ? i : defaultValue;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }
}
