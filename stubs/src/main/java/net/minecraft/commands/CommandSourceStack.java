// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

import standin.Out;

/** Who runs a command: a player, or the console when the player is null. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionSet permissions) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    private String name() {
        return player == null ? "console" : player.getScoreboardName();
    }

    /**
     * broadcastToOps is ignored here; in the game, true can also relay the message to server
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        Out.line("[" + name() + "] " + message.get().toConsole());
    }

    public void sendFailure(Component message) {
        Out.line("[" + name() + "] error: " + message.getString());
    }
}
