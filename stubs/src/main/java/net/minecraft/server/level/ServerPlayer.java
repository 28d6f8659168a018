// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.level.material.Fluids;

import standin.Out;

/**
 * Unlike the game, isInWaterOrRain treats any rain in the world as rain on the player, even under
 * cover.
 */
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    private final PermissionSet permissions;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public ServerPlayer(MinecraftServer server, String name, PermissionSet permissions) {
        super(server.overworld(), name);
        this.server = server;
        this.permissions = permissions;
    }

    @Override
    public ServerLevel level() {
        return server.overworld();
    }

    public String getScoreboardName() {
        return consoleName();
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public void sendSystemMessage(Component message) {
        Out.line("[" + consoleName() + "] " + message.toConsole());
    }

    /** In water at the feet, or out in the rain. */
    public boolean isInWaterOrRain() {
        return level().getFluidState(blockPosition()).is(Fluids.WATER) || server.getWeatherData().isRaining();
    }
}
