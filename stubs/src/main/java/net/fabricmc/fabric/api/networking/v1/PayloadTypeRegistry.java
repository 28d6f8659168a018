// Stand-in for Fabric API: holds only what Weather Whims and the stand-in host call.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** The codec of each payload type that may be sent; a type can be registered once. */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>();

    private final Map<Identifier, StreamCodec<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalStateException("Payload type already registered: " + type.id());
        }
    }

    /** The registered codec; an unregistered type throws. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> StreamCodec<? super B, T> codec(Identifier id) {
        StreamCodec<? super B, ?> codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + id);
        }
        return (StreamCodec<? super B, T>) codec;
    }

    public Map<Identifier, StreamCodec<? super B, ?>> codecs() {
        return codecs;
    }
}
