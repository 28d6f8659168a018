/*
 * Keeps one whim and its remaining ticks in the stack's custom data. On server use, a per-player
 * cooldown keyed by UUID is checked first. After that, a filled jar releases its whim through
 * WhimManager.start, and an empty jar captures the active whim and stops it. Every successful use
 * records the game time, plays layered sounds at the player and sends a jar effect packet to that
 * player. The read, write and clear helpers are public and static.
 */
package com.example.item;

import com.example.ModItems;
import com.example.ModSounds;
import com.example.WeatherWhimsConfig;
import com.example.WhimId;
import com.example.WhimManager;
import com.example.WhimNetworking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Bottled whims: use an empty jar to capture the active whim, use again to release it
 * over the remembered duration.
 */
public class WhimJarItem extends Item {
	/**
	 * Keys inside the custom data tag; readWhim, readTicks and writeWhim all go through them.
	 */
	public static final String TAG_WHIM = "WhimId";
	public static final String TAG_TICKS = "Ticks";

	/** Server-side anti-spam. Not on the item — per player. */
	private static final Map<UUID, Long> LAST_USE_GAME_TIME = new HashMap<>();

	public WhimJarItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);

		// The client returns success without acting, so every state change and the cooldown happen
		// only on the server.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		if (isOnCooldown(player, level)) {
			long remainingTicks = cooldownRemainingTicks(player, level);
			player.sendOverlayMessage(Component.translatable(
				"weatherwhims.whim_jar.cooldown",
				Math.max(1L, (remainingTicks + 19L) / 20L)
			));
			return InteractionResult.FAIL;
		}

		// The stored whim picks the branch: a filled jar releases, an empty jar bottles.
		WhimId bottled = readWhim(stack);
		if (bottled != WhimId.NONE) {
			return release(level, player, stack, bottled);
		}

		return bottle(level, player, stack);
	}

	private InteractionResult bottle(Level level, Player player, ItemStack stack) {
		WhimId active = WhimManager.getActive();
		int ticks = WhimManager.getTicksRemaining();

		// There is nothing to capture when no whim is set or it has no time left.
		if (active == WhimId.NONE || ticks <= 0) {
			player.sendOverlayMessage(Component.translatable("weatherwhims.whim_jar.empty_sky"));
			return InteractionResult.FAIL;
		}

		MinecraftServer server = level.getServer();
		if (server == null) {
			return InteractionResult.FAIL;
		}

		// Write state to the jar and end the whim now.
		writeWhim(stack, active, ticks);
		// The jar was written with the tick count read before this stop, so the captured duration
		// is what remained at the moment of use.
		WhimManager.stop(server, false);
		markUsed(player, level);
		playSealSounds(level, player);
		if (player instanceof ServerPlayer sp) {
			WhimNetworking.sendJarFx(sp, active, true);
		}

		player.sendOverlayMessage(Component.translatable(
			"weatherwhims.whim_jar.bottled",
			Component.translatable("weatherwhims.whim." + active.id() + ".start")
		));
		return InteractionResult.SUCCESS;
	}

	private InteractionResult release(Level level, Player player, ItemStack stack, WhimId bottled) {
		MinecraftServer server = level.getServer();
		if (server == null) {
			return InteractionResult.FAIL;
		}

		// Do not override a whim that is already active.
		if (WhimManager.getActive() != WhimId.NONE && WhimManager.getTicksRemaining() > 0) {
			player.sendOverlayMessage(Component.translatable("weatherwhims.whim_jar.busy"));
			return InteractionResult.FAIL;
		}

		// A jar with no stored ticks still releases for at least one tick.
		int remaining = Math.max(1, readTicks(stack));
		boolean started = WhimManager.start(server, bottled, true, remaining, false);

		if (!started) {
			player.sendOverlayMessage(Component.translatable("weatherwhims.whim_jar.release_failed"));
			return InteractionResult.FAIL;
		}

		// The jar is emptied and the cooldown recorded only after start reports success. A failed
		// release therefore keeps the whim in the jar and starts no cooldown.
		clearWhim(stack);
		markUsed(player, level);
		playReleaseSounds(level, player);
		if (player instanceof ServerPlayer sp) {
			WhimNetworking.sendJarFx(sp, bottled, false);
		}

		player.sendOverlayMessage(Component.translatable(
			"weatherwhims.whim_jar.released",
			Component.translatable("weatherwhims.whim." + bottled.id() + ".start"),
			Math.max(1, remaining / 20)
		));
		return InteractionResult.SUCCESS;
	}

	/** Layered bottling and seal sounds. */
	private static void playSealSounds(Level level, Player player) {
		double x = player.getX();
		double y = player.getY();
		double z = player.getZ();
		// Passing null as the player excludes no listener, so the user hears these sounds along
		// with others nearby.
		level.playSound(null, x, y, z, SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 0.85F, 1.08F);
		level.playSound(null, x, y, z, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.PLAYERS, 0.5F, 1.45F);
		level.playSound(null, x, y, z, ModSounds.JAR_SEAL, SoundSource.PLAYERS, 0.9F, 1.05F);
		level.playSound(null, x, y, z, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.4F, 0.72F);
	}

	/** Layered uncorking and release sounds. */
	private static void playReleaseSounds(Level level, Player player) {
		double x = player.getX();
		double y = player.getY();
		double z = player.getZ();
		level.playSound(null, x, y, z, SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 0.85F, 0.95F);
		level.playSound(null, x, y, z, ModSounds.JAR_RELEASE, SoundSource.PLAYERS, 1.0F, 1.0F);
		level.playSound(null, x, y, z, SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.PLAYERS, 0.7F, 0.85F);
		level.playSound(null, x, y, z, SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.PLAYERS, 0.22F, 1.45F);
		level.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.35F, 1.25F);
	}

	// --- Anti-spam ------------------------------------------------------------------------

	private static boolean isOnCooldown(Player player, Level level) {
		return cooldownRemainingTicks(player, level) > 0;
	}

	private static long cooldownRemainingTicks(Player player, Level level) {
		// A cooldown of zero or less turns the check off, and a player with no recorded use is
		// never on cooldown.
		int cd = WeatherWhimsConfig.whimJarUseCooldownTicks;
		if (cd <= 0) {
			return 0;
		}
		Long last = LAST_USE_GAME_TIME.get(player.getUUID());
		if (last == null) {
			return 0;
		}
		// Works from level game time; for example, a 40-tick cooldown, a last use at 1000 and a
		// current time of 1025 leave 15 ticks.
		long elapsed = level.getGameTime() - last;
		return Math.max(0, cd - elapsed);
	}

	private static void markUsed(Player player, Level level) {
		// Each player's entry is overwritten on every successful use and never removed in this
		// class.
		LAST_USE_GAME_TIME.put(player.getUUID(), level.getGameTime());
	}

	// --- Tooltip + NBT --------------------------------------------------------------------

	@Override
	public void appendHoverText(
		ItemStack stack,
		TooltipContext context,
		TooltipDisplay display,
		Consumer<Component> builder,
		TooltipFlag flag
	) {
		WhimId id = readWhim(stack);
		if (id == WhimId.NONE) {
			builder.accept(Component.translatable("weatherwhims.whim_jar.tooltip.empty").withStyle(ChatFormatting.GRAY));
		} else {
			// A filled tooltip shows the whim's name and the stored duration in whole seconds,
			// floored, at least 1.
			int ticks = readTicks(stack);
			builder.accept(Component.translatable(
				"weatherwhims.whim_jar.tooltip.filled",
				Component.translatable("weatherwhims.whim." + id.id() + ".start"),
				Math.max(1, ticks / 20)
			).withStyle(ChatFormatting.AQUA));
		}
	}

	public static WhimId readWhim(ItemStack stack) {
		// A stack without custom data reads as NONE here and as 0 ticks in readTicks.
		CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		if (data.isEmpty()) {
			return WhimId.NONE;
		}
		CompoundTag tag = data.copyTag();
		return WhimId.fromId(tag.getStringOr(TAG_WHIM, ""));
	}

	public static int readTicks(ItemStack stack) {
		CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		if (data.isEmpty()) {
			return 0;
		}
		// Negative stored tick counts read as 0.
		return Math.max(0, data.copyTag().getIntOr(TAG_TICKS, 0));
	}

	public static void writeWhim(ItemStack stack, WhimId id, int ticks) {
		CompoundTag tag = new CompoundTag();
		tag.putString(TAG_WHIM, id.id());
		tag.putInt(TAG_TICKS, Math.max(0, ticks));
		// Builds a fresh tag holding only the two keys, with negative ticks stored as 0.
		CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
	}

	public static void clearWhim(ItemStack stack) {
		// Removes the whole custom data component, so both jar keys go at once.
		stack.remove(DataComponents.CUSTOM_DATA);
	}

	public static boolean isJar(ItemStack stack) {
		// Empty stacks are rejected before the item check.
		return !stack.isEmpty() && stack.is(ModItems.WHIM_JAR);
	}
}
