// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import standin.Out;

/** The client's view of the player it plays; position and hands are the server player's. */
public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getScoreboardName());
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    @Override
    public double getX() {
        return serverPlayer.getX();
    }

    @Override
    public double getY() {
        return serverPlayer.getY();
    }

    @Override
    public double getZ() {
        return serverPlayer.getZ();
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return serverPlayer.getItemInHand(hand);
    }

    public float getBbHeight() {
        return 1.8f;
    }

    /** A sound only this player hears. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        Out.sound(consoleName(), sound, volume, pitch);
    }
}
