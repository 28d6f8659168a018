/*
 * Declares four server-to-client payloads and sends them to players. Each payload record pairs a
 * namespaced type id with a stream codec. register adds all four codecs to the clientbound play
 * registry and hooks player join. currentPayload snapshots WhimManager's active whim and its
 * remaining ticks. syncTo sends that snapshot to one player, and syncAll sends it to everyone
 * online. toastAll, sendJarFx and openCalendar each build a new payload per call. toastAll and
 * sendJarFx drop WhimId.NONE before sending.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-to-client payloads for whim sync, toasts, the calendar, and jar effects.
 */
public final class WhimNetworking {
    /**
     * Each payload record below builds its Type from one of these ids, so each id is tied to
     * exactly one codec.
     */
    public static final Identifier WHIM_SYNC_ID = Identifier.fromNamespaceAndPath("weatherwhims", "whim_sync");
    public static final Identifier WHIM_TOAST_ID = Identifier.fromNamespaceAndPath("weatherwhims", "whim_toast");
    public static final Identifier OPEN_CALENDAR_ID = Identifier.fromNamespaceAndPath("weatherwhims", "open_calendar");
    public static final Identifier JAR_FX_ID = Identifier.fromNamespaceAndPath("weatherwhims", "jar_fx");

    public record WhimSyncPayload(String whimId, int ticksRemaining) implements CustomPacketPayload {
        public static final Type<WhimSyncPayload> TYPE = new Type<>(WHIM_SYNC_ID);
        /**
         * The codec writes whimId as a UTF-8 string, then ticksRemaining as a VarInt, and reads
         * them back in the same order. A VarInt keeps small counts short; for example, 1200 ticks
         * fits in 2 bytes.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, WhimSyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, WhimSyncPayload::whimId,
            ByteBufCodecs.VAR_INT, WhimSyncPayload::ticksRemaining,
            WhimSyncPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record WhimToastPayload(String whimId, boolean starting) implements CustomPacketPayload {
        public static final Type<WhimToastPayload> TYPE = new Type<>(WHIM_TOAST_ID);
        /**
         * The flag travels as one boolean byte after the id string, in the same field order as the
         * record components.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, WhimToastPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, WhimToastPayload::whimId,
            ByteBufCodecs.BOOL, WhimToastPayload::starting,
            WhimToastPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record OpenCalendarPayload(List<String> lines) implements CustomPacketPayload {
        public static final Type<OpenCalendarPayload> TYPE = new Type<>(OPEN_CALENDAR_ID);
        /**
         * list() wraps the string codec, so the payload is written as a VarInt element count
         * followed by each string. An empty list encodes as just the count 0.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenCalendarPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), OpenCalendarPayload::lines,
            OpenCalendarPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record JarFxPayload(String whimId, boolean bottling) implements CustomPacketPayload {
        public static final Type<JarFxPayload> TYPE = new Type<>(JAR_FX_ID);
        /**
         * The wire layout is the same as the toast payload: an id string, then one boolean byte.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, JarFxPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, JarFxPayload::whimId,
            ByteBufCodecs.BOOL, JarFxPayload::bottling,
            JarFxPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private WhimNetworking() {
    }

    /**
     * Registration is clientbound only, so these payloads are encoded on the server and decoded on
     * the client. The JOIN hook gives a newly joined player the current whim state at once,
     * without waiting for the next syncAll.
     */
    public static void register() {
        PayloadTypeRegistry.clientboundPlay().register(WhimSyncPayload.TYPE, WhimSyncPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(WhimToastPayload.TYPE, WhimToastPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(OpenCalendarPayload.TYPE, OpenCalendarPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(JarFxPayload.TYPE, JarFxPayload.CODEC);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            syncTo(handler.player));
    }

    /**
     * The payload is built fresh on each call from WhimManager's current active whim and tick
     * count.
     */
    public static WhimSyncPayload currentPayload() {
        WhimId active = WhimManager.getActive();
        return new WhimSyncPayload(active.id(), WhimManager.getTicksRemaining());
    }

    public static void syncTo(ServerPlayer player) {
        ServerPlayNetworking.send(player, currentPayload());
    }

    public static void syncAll(MinecraftServer server) {
        // The payload is built once before the loop, so every player receives the identical
        // snapshot.
        WhimSyncPayload payload = currentPayload();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    public static void toastAll(MinecraftServer server, WhimId id, boolean starting) {
        // NONE returns before anything is sent, so callers can pass any id without checking it
        // first.
        if (id == WhimId.NONE) {
            return;
        }
        WhimToastPayload payload = new WhimToastPayload(id.id(), starting);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    public static void sendJarFx(ServerPlayer player, WhimId id, boolean bottling) {
        if (id == WhimId.NONE) {
            return;
        }
        ServerPlayNetworking.send(player, new JarFxPayload(id.id(), bottling));
    }

    public static void openCalendar(ServerPlayer player, List<String> lines) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // payload record.
        ServerPlayNetworking.send(player, new OpenCalendarPayload(new ArrayList<>(lines)));
    }
}
