package com.example.item;

import com.example.ModItems;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Parasol item; exposes whether a parasol is held in either hand.
 */
public class WhimParasolItem extends Item {
	public WhimParasolItem(Properties properties) {
		super(properties);
	}

	@Override
	public void appendHoverText(
		ItemStack stack,
		TooltipContext context,
		TooltipDisplay display,
		Consumer<Component> builder,
		TooltipFlag flag
	) {
		builder.accept(Component.translatable("weatherwhims.whim_parasol.tooltip").withStyle(ChatFormatting.GOLD));
	}

	/**
	 * @return true when the player holds a parasol in the main hand or the offhand.
	 */
	public static boolean isHolding(Player player) {
		// A null player counts as not holding.
		if (player == null) {
			return false;
		}
		// Either hand counts. Only the item type is matched, so stack size and components are
		// ignored.
		return player.getMainHandItem().is(ModItems.WHIM_PARASOL)
			|| player.getOffhandItem().is(ModItems.WHIM_PARASOL);
	}
}
