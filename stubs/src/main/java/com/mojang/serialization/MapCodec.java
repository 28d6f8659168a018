// Stand-in for the host's serialization library: holds only what Weather Whims and the stand-in host call.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

/** One named field of a map, read and written with a codec. */
public final class MapCodec<A> {
    private final Codec<A> codec;
    private final String name;
    private final boolean optional;
    private final A defaultValue;

    MapCodec(Codec<A> codec, String name, boolean optional, A defaultValue) {
        this.codec = codec;
        this.name = name;
        this.optional = optional;
        this.defaultValue = defaultValue;
    }

    public void encode(A value, Map<String, Object> map) {
        map.put(name, codec.encode(value));
    }

    public A decode(Map<String, Object> map) {
        Object value = map.get(name);
        if (value == null) {
            if (optional) {
                return defaultValue;
            }
            throw new IllegalArgumentException("Missing field '" + name + "'");
        }
        return codec.decode(value);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
