// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(RegistryFriendlyByteBuf buffer) {
            int value = 0;
            int shift = 0;
            byte b;
            // Reads on with no cap on length, while the game's var-int reader throws after five
            // bytes.
            do {
                b = buffer.readByte();
                value |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            return value;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buffer.writeByte(rest & 0x7F | 0x80);
                rest >>>= 7;
            }
            buffer.writeByte(rest);
        }
    };

    /** The UTF-8 byte count as a var-int, then the bytes. */
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(RegistryFriendlyByteBuf buffer) {
            // No maximum length is checked here in either direction, while the game rejects
            // strings over its limit.
            byte[] bytes = new byte[VAR_INT.decode(buffer)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = buffer.readByte();
            }
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buffer, bytes.length);
            for (byte b : bytes) {
                buffer.writeByte(b);
            }
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(RegistryFriendlyByteBuf buffer) {
            return buffer.readByte() != 0;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Boolean value) {
            buffer.writeByte(value ? 1 : 0);
        }
    };

    private ByteBufCodecs() {
    }

    /** The element count as a var-int, then each element. */
    public static <B, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        // The buffer must be a RegistryFriendlyByteBuf or the cast fails, while the game's list
        // codec works on any ByteBuf.
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buffer) {
                int size = VAR_INT.decode((RegistryFriendlyByteBuf) buffer);
                List<V> values = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    values.add(element.decode(buffer));
                }
                return values;
            }

            @Override
            public void encode(B buffer, List<V> values) {
                VAR_INT.encode((RegistryFriendlyByteBuf) buffer, values.size());
                for (V value : values) {
                    element.encode(buffer, value);
                }
            }
        };
    }
}
