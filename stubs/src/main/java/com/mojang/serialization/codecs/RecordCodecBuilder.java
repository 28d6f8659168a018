// Stand-in for the host's serialization library: holds only what Weather Whims and the stand-in host call.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record codec: how to store it and how to read it from the object. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeField(O object, Map<String, Object> map) {
        field.encode(getter.apply(object), map);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (value instanceof Map<?, ?> map) {
            return (Map<String, Object>) map;
        }
        throw new IllegalArgumentException("Expected an object but got: " + value);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * This stub offers groups of only one or two fields, while the real Instance has group
         * overloads for up to sixteen fields.
         */
        public <F1> Group1<O, F1> group(RecordCodecBuilder<O, F1> b1) {
            return new Group1<>(b1);
        }

        public <F1, F2> Group2<O, F1, F2> group(RecordCodecBuilder<O, F1> b1, RecordCodecBuilder<O, F2> b2) {
            return new Group2<>(b1, b2);
        }
    }

    public static final class Group1<O, F1> {
        private final RecordCodecBuilder<O, F1> b1;

        private Group1(RecordCodecBuilder<O, F1> b1) {
            this.b1 = b1;
        }

        /**
         * The instance argument goes unused here, whereas in the real builder it is the
         * applicative that combines the field decoders.
         */
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new Codec<>() {
                @Override
                public Object encode(O value) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    b1.encodeField(value, map);
                    return map;
                }

                @Override
                public O decode(Object value) {
                    Map<String, Object> map = asMap(value);
                    return constructor.apply(b1.field.decode(map));
                }
            };
        }
    }

    public static final class Group2<O, F1, F2> {
        private final RecordCodecBuilder<O, F1> b1;
        private final RecordCodecBuilder<O, F2> b2;

        private Group2(RecordCodecBuilder<O, F1> b1, RecordCodecBuilder<O, F2> b2) {
            this.b1 = b1;
            this.b2 = b2;
        }

        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new Codec<>() {
                @Override
                public Object encode(O value) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    b1.encodeField(value, map);
                    b2.encodeField(value, map);
                    return map;
                }

                @Override
                public O decode(Object value) {
                    Map<String, Object> map = asMap(value);
                    return constructor.apply(b1.field.decode(map), b2.field.decode(map));
                }
            };
        }
    }
}
