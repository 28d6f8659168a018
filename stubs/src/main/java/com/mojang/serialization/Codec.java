// Stand-in for the host's serialization library: holds only what Weather Whims and the stand-in host call.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;

/** Turns values into plain Java values (String, Number, Boolean, List, Map) and back. */
public interface Codec<A> {
    /**
     * Unlike the real Codec, which encodes through a DynamicOps and returns a DataResult, this
     * stub returns a plain value and reports failure by throwing.
     */
    Object encode(A value);

    /** Throws IllegalArgumentException when the plain value has the wrong shape. */
    A decode(Object value);

    Codec<String> STRING = new Codec<>() {
        @Override
        public Object encode(String value) {
            return value;
        }

        @Override
        public String decode(Object value) {
            if (value instanceof String text) {
                return text;
            }
            throw new IllegalArgumentException("Expected a string but got: " + value);
        }
    };

    Codec<Long> LONG = new Codec<>() {
        @Override
        public Object encode(Long value) {
            return value;
        }

        @Override
        public Long decode(Object value) {
            if (value instanceof Number number) {
                return number.longValue();
            }
            throw new IllegalArgumentException("Expected a number but got: " + value);
        }
    };

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(this, name, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(this, name, true, defaultValue);
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public Object encode(List<A> values) {
                List<Object> result = new ArrayList<>();
                for (A value : values) {
                    result.add(element.encode(value));
                }
                return result;
            }

            @Override
            public List<A> decode(Object value) {
                if (!(value instanceof List<?> list)) {
                    throw new IllegalArgumentException("Expected a list but got: " + value);
                }
                List<A> result = new ArrayList<>();
                for (Object item : list) {
                    result.add(element.decode(item));
                }
                return result;
            }
        };
    }
}
