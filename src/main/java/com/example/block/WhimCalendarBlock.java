/*
 * A block that, when used with an empty hand on the server, turns the stored whim history into
 * localized text lines and sends them to that player's calendar screen.
 */
package com.example.block;

import com.example.WhimHistorySavedData;
import com.example.WhimNetworking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Using the calendar opens the whim history, newest first, one line per whim with the day it
 * began.
 */
public class WhimCalendarBlock extends Block {
    public WhimCalendarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // On the client the method does no work but still reports success; only the server can
        // read the saved history.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            List<String> lines = new ArrayList<>();
            // Lines are added in the order the saved data returns its events.
            for (WhimHistorySavedData.Event event : WhimHistorySavedData.get(level.getServer()).events()) {
                // Each entry is flattened to a plain string on the server, so the client receives
                // finished text rather than translation keys.
                lines.add(Component.translatable(
                        "weatherwhims.calendar.entry",
                        Component.translatable("weatherwhims.whim." + event.whimId() + ".start"),
                        event.gameTime() / 24000L + 1).getString());
            }
            WhimNetworking.openCalendar(serverPlayer, lines);
        }
        // Success is returned on both sides, so the use counts as handled even when no screen is
        // sent.
        return InteractionResult.SUCCESS;
    }
}
