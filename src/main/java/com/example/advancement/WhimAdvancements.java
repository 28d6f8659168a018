/*
 * Turns whim events into advancement criteria for players. register loads the triggers and hooks
 * player join, which grants the root trigger, the witness trigger for the active whim, and a check
 * for all whims. It also hooks block use to detect seeds planted while HEAT_HAZE is active.
 * onWhimStarted grants the witness trigger to everyone online. The public grant methods each fire
 * one trigger. ALL_WHIMS fires only once all twelve witness advancements are complete.
 */
package com.example.advancement;

import com.example.WhimId;
import com.example.WhimManager;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class WhimAdvancements {
	/**
	 * These ids name advancements, not triggers. maybeGrantAllWhims checks whether each one is
	 * done, and they share paths with the witness triggers.
	 */
	private static final Identifier WITNESS_POLLEN_ID = id("witness_pollen");
	private static final Identifier WITNESS_AURORA_ID = id("witness_aurora");
	private static final Identifier WITNESS_HAZE_ID = id("witness_haze");
	private static final Identifier WITNESS_MIST_ID = id("witness_mist");
	private static final Identifier WITNESS_STATIC_ID = id("witness_static");
	private static final Identifier WITNESS_STARFALL_ID = id("witness_starfall");
	private static final Identifier WITNESS_BLOOM_ID = id("witness_bloom");
	private static final Identifier WITNESS_FROST_ID = id("witness_frost");
	private static final Identifier WITNESS_EMBER_ID = id("witness_ember");
	private static final Identifier WITNESS_MOONVEIL_ID = id("witness_moonveil");
	private static final Identifier WITNESS_TIDE_ID = id("witness_tide");
	private static final Identifier WITNESS_DUST_ID = id("witness_dust");

	private WhimAdvancements() {
	}

	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("weatherwhims", path);
	}

	public static void register() {
		// Calling into WhimCriteria forces its class to initialize, which registers every static
		// trigger before the listeners below can fire one.
		WhimCriteria.register();

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			ServerPlayer player = handler.player;
			WhimCriteria.ROOT.trigger(player);
			// An active whim with no case in grantWitness, such as NONE, grants nothing.
			grantWitness(player, WhimManager.getActive());
			// This check runs after the witness grant so that the grant just made is counted.
			maybeGrantAllWhims(player);
		});

		UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
			// The listener returns PASS on every path, so it never cancels or replaces normal
			// planting; it only observes it.
			if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
				return InteractionResult.PASS;
			}
			if (!WhimManager.isActive(WhimId.HEAT_HAZE)) {
				return InteractionResult.PASS;
			}
			ItemStack stack = player.getItemInHand(hand);
			if (!isCropSeed(stack)) {
				return InteractionResult.PASS;
			}
			final BlockPos clicked = hitResult.getBlockPos();
			final Direction face = hitResult.getDirection();
			// placePos is the neighbour on the clicked face. For example, clicking the top of
			// farmland at y=64 gives y=65, where a seed would land.
			final BlockPos placePos = clicked.relative(face);
			// A crop that stood there before the click was not planted by it.
			final boolean clickedWasCrop = isPlantedCrop(serverPlayer.level().getBlockState(clicked));
			// The state of both positions is recorded before the click is applied, so the later
			// check can tell a new crop from an old one.
			final boolean placeWasCrop = isPlantedCrop(serverPlayer.level().getBlockState(placePos));
			var server = serverPlayer.level().getServer();
			if (server == null) {
				return InteractionResult.PASS;
			}
			// Check after the placement has been applied, in a task queued on the server thread.
			server.schedule(new TickTask(server.getTickCount(), () -> {
				// The task can run after the player has died, so the grant is skipped in that
				// case.
				if (!serverPlayer.isAlive()) {
					return;
				}
				ServerLevel serverLevel = serverPlayer.level();
				// The trigger fires only when a position that held no crop before now holds one.
				// Planting wheat seeds on farmland fires it, while clicking an existing crop with
				// seeds leaves both positions unchanged and fires nothing.
				if ((!placeWasCrop && isPlantedCrop(serverLevel.getBlockState(placePos)))
					|| (!clickedWasCrop && isPlantedCrop(serverLevel.getBlockState(clicked)))) {
					WhimCriteria.SUNBAKED_SEED.trigger(serverPlayer);
				}
			}));
			return InteractionResult.PASS;
		});
	}

	/**
	 * Only players online at this moment are granted here; later joiners get the witness through
	 * the JOIN hook while the whim is still active.
	 */
	public static void onWhimStarted(MinecraftServer server, WhimId id) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			grantWitness(player, id);
			maybeGrantAllWhims(player);
		}
	}

	public static void grantPollenBounty(ServerPlayer player) {
		WhimCriteria.POLLEN_BOUNTY.trigger(player);
	}

	public static void grantAuroraMiner(ServerPlayer player) {
		WhimCriteria.AURORA_MINER.trigger(player);
	}

	public static void grantMistMeetTrader(ServerPlayer player) {
		WhimCriteria.MIST_MEET_TRADER.trigger(player);
	}

	public static void grantStaticRodCharge(ServerPlayer player) {
		WhimCriteria.STATIC_ROD_CHARGE.trigger(player);
	}

	public static void grantStarfallHunter(ServerPlayer player) {
		WhimCriteria.STARFALL_HUNTER.trigger(player);
	}

	public static void grantBloomPetal(ServerPlayer player) {
		WhimCriteria.BLOOM_PETAL.trigger(player);
	}

	public static void grantFrostSkate(ServerPlayer player) {
		WhimCriteria.FROST_SKATE.trigger(player);
	}

	public static void grantEmberHearth(ServerPlayer player) {
		WhimCriteria.EMBER_HEARTH.trigger(player);
	}

	public static void grantMoonveilFollow(ServerPlayer player) {
		WhimCriteria.MOONVEIL_FOLLOW.trigger(player);
	}

	public static void grantTideLuck(ServerPlayer player) {
		WhimCriteria.TIDE_LUCK.trigger(player);
	}

	public static void grantDustDash(ServerPlayer player) {
		WhimCriteria.DUST_DASH.trigger(player);
	}

	/**
	 * Each whim maps to its own witness trigger, and ids without a case fall through to the empty
	 * default.
	 */
	private static void grantWitness(ServerPlayer player, WhimId id) {
		switch (id) {
			case POLLEN_DRIFT -> WhimCriteria.WITNESS_POLLEN.trigger(player);
			case AURORA_NIGHT -> WhimCriteria.WITNESS_AURORA.trigger(player);
			case HEAT_HAZE -> WhimCriteria.WITNESS_HAZE.trigger(player);
			case MIST_MARKET -> WhimCriteria.WITNESS_MIST.trigger(player);
			case STATIC_SNAP -> WhimCriteria.WITNESS_STATIC.trigger(player);
			case STARFALL_SOFT -> WhimCriteria.WITNESS_STARFALL.trigger(player);
			case BLOOM_BURST -> WhimCriteria.WITNESS_BLOOM.trigger(player);
			case FROST_WHISPER -> WhimCriteria.WITNESS_FROST.trigger(player);
			case EMBER_GALE -> WhimCriteria.WITNESS_EMBER.trigger(player);
			case MOONVEIL -> WhimCriteria.WITNESS_MOONVEIL.trigger(player);
			case TIDE_PULL -> WhimCriteria.WITNESS_TIDE.trigger(player);
			case DUST_DEVIL -> WhimCriteria.WITNESS_DUST.trigger(player);
			default -> {
			}
		}
	}

	private static void maybeGrantAllWhims(ServerPlayer player) {
		var server = player.level().getServer();
		// Without a server there is no advancement data to check, so the all-whims grant is
		// skipped.
		if (server == null) {
			return;
		}
		var advancements = server.getAdvancements();
		Identifier[] ids = {
			WITNESS_POLLEN_ID, WITNESS_AURORA_ID, WITNESS_HAZE_ID, WITNESS_MIST_ID,
			WITNESS_STATIC_ID, WITNESS_STARFALL_ID, WITNESS_BLOOM_ID, WITNESS_FROST_ID,
			WITNESS_EMBER_ID, WITNESS_MOONVEIL_ID, WITNESS_TIDE_ID, WITNESS_DUST_ID
		};
		var progress = player.getAdvancements();
		for (Identifier aid : ids) {
			var holder = advancements.get(aid);
			// An advancement that is missing from the loaded data counts as not done and stops the
			// check, so ALL_WHIMS is withheld.
			if (holder == null || !progress.getOrStartProgress(holder).isDone()) {
				return;
			}
		}
		WhimCriteria.ALL_WHIMS.trigger(player);
	}

	/**
	 * The check matches items by identity. Carrot and potato count because they plant crops
	 * directly, and an empty stack never matches.
	 */
	private static boolean isCropSeed(ItemStack stack) {
		if (stack.isEmpty()) {
			return false;
		}
		var item = stack.getItem();
		return item == Items.WHEAT_SEEDS
			|| item == Items.BEETROOT_SEEDS
			|| item == Items.PUMPKIN_SEEDS
			|| item == Items.MELON_SEEDS
			|| item == Items.TORCHFLOWER_SEEDS
			|| item == Items.PITCHER_POD
			|| item == Items.NETHER_WART
			|| item == Items.CARROT
			|| item == Items.POTATO;
	}

	/**
	 * StemBlock covers pumpkin and melon stems. Nether wart and the two listed crop blocks are
	 * checked by block identity alongside every CropBlock subclass.
	 */
	private static boolean isPlantedCrop(BlockState state) {
		return state.getBlock() instanceof CropBlock
			|| state.getBlock() instanceof StemBlock
			|| state.is(Blocks.NETHER_WART)
			|| state.is(Blocks.TORCHFLOWER_CROP)
			|| state.is(Blocks.PITCHER_CROP);
	}
}
