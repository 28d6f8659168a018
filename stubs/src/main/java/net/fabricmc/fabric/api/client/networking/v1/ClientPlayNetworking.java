// Stand-in for Fabric API: holds only what Weather Whims and the stand-in host call.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /**
     * The bytes reach the client only when the player is the one playing on it; the client decodes
     * them with the registered codec and calls the receiver for that type.
     */
    @SuppressWarnings("unchecked")
    public static void deliver(ServerPlayer to, Identifier type, RegistryFriendlyByteBuf buffer) {
        Minecraft client = Minecraft.getInstance();
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type);
        if (client.player == null || client.player.serverPlayer() != to || handler == null) {
            return;
        }
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().<CustomPacketPayload>codec(type).decode(buffer);
        handler.receive(payload, () -> client);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }
}
