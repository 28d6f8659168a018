/*
 * Plays a spyglass sound on use. On the server it turns WhimManager's tick count until the next
 * roll into an m:ss overlay message. It reports success on both sides.
 */
package com.example.item;

import com.example.WhimManager;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Using it shows the time until the next whim roll as an overlay message. */
public class WeatherGlassItem extends Item {
	public WeatherGlassItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		level.playSound(
			player,
			player.getX(),
			player.getY(),
			player.getZ(),
			SoundEvents.SPYGLASS_USE,
			SoundSource.PLAYERS,
			0.4F,
			1.15F
		);

		if (!level.isClientSide()) {
			int ticks = WhimManager.getTicksUntilNextRoll();
			// Ticks become whole seconds by truncation, and negative counts clamp to 0; for
			// example, 2530 ticks becomes 126 s, shown as "2:06".
			int totalSeconds = Math.max(0, ticks / 20);
			int minutes = totalSeconds / 60;
			int seconds = totalSeconds % 60;
			Component message = Component.translatable(
				"weatherwhims.weather_glass.eta",
				String.format("%d:%02d", minutes, seconds)
			);
			player.sendOverlayMessage(message);
		}

		return InteractionResult.SUCCESS;
	}
}
