// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

/** A player's connection, as handed to join listeners. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }
}
