/*
 * Using this item plays a page-turn sound on both sides, and on the server it sends an overlay
 * message built by buildForecast. That message names the whim of the first event in the saved
 * history and adds a timing band. The band is chosen from WhimManager state: active when a whim is
 * running with ticks left, soon within a minute of the next roll, otherwise not soon.
 */
package com.example.item;

import com.example.WhimHistorySavedData;
import com.example.WhimId;
import com.example.WhimManager;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class ForecastMapItem extends Item {
	public ForecastMapItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		level.playSound(
			player,
			player.getX(),
			player.getY(),
			player.getZ(),
			SoundEvents.BOOK_PAGE_TURN,
			SoundSource.PLAYERS,
			0.5F,
			1.2F
		);

		// Only the server builds the message, since it needs the server's saved history.
		if (!level.isClientSide()) {
			player.sendOverlayMessage(buildForecast(level.getServer()));
		}

		return InteractionResult.SUCCESS;
	}

	public static Component buildForecast(MinecraftServer server) {
		// This placeholder stays when there is no server, the history is empty, or the first event
		// maps to NONE.
		String lastName = "—";
		if (server != null) {
			List<WhimHistorySavedData.Event> events = WhimHistorySavedData.get(server).events();
			if (!events.isEmpty()) {
				WhimId last = WhimId.fromId(events.get(0).whimId());
				if (last != WhimId.NONE) {
					// The whim's start translation, flattened with getString, becomes the name
					// argument.
					lastName = Component.translatable("weatherwhims.whim." + last.id() + ".start").getString();
				}
			}
		}

		int ticks = WhimManager.getTicksUntilNextRoll();
		String bandKey;
		// Active takes priority over timing. Otherwise the 20 * 60 = 1200-tick threshold (one
		// minute at 20 ticks per second) splits soon from not soon, and exactly 1200 counts as
		// soon.
		if (WhimManager.getActive() != WhimId.NONE && WhimManager.getTicksRemaining() > 0) {
			bandKey = "weatherwhims.forecast_map.band.active";
		} else if (ticks <= 20 * 60) {
			bandKey = "weatherwhims.forecast_map.band.soon";
		} else {
			bandKey = "weatherwhims.forecast_map.band.not_soon";
		}

		return Component.translatable(
			"weatherwhims.forecast_map.read",
			lastName,
			Component.translatable(bandKey)
		);
	}

	@Override
	public void appendHoverText(
		ItemStack stack,
		TooltipContext context,
		TooltipDisplay display,
		Consumer<Component> builder,
		TooltipFlag flag
	) {
		builder.accept(Component.translatable("weatherwhims.forecast_map.tooltip").withStyle(ChatFormatting.GRAY));
	}
}
