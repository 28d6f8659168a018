/*
 * Creates one PlayerTrigger per advancement criterion and registers each under the weatherwhims
 * namespace in the trigger type registry. Registration happens in the static field initializers,
 * which run when the class is first loaded. Advancement definitions select a trigger by these
 * namespaced ids.
 */
package com.example.advancement;

import com.example.WeatherWhims;

import net.minecraft.advancements.triggers.CriterionTrigger;
import net.minecraft.advancements.triggers.PlayerTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class WhimCriteria {
	/**
	 * WhimAdvancements fires ROOT for each player on join.
	 */
	public static final PlayerTrigger ROOT = register("root", new PlayerTrigger());
	public static final PlayerTrigger SUNBAKED_SEED = register("sunbaked_seed", new PlayerTrigger());
	public static final PlayerTrigger POLLEN_BOUNTY = register("pollen_bounty", new PlayerTrigger());
	public static final PlayerTrigger AURORA_MINER = register("aurora_miner", new PlayerTrigger());

	/**
	 * The witness triggers share their paths with the advancement ids that WhimAdvancements checks
	 * for the all-whims grant.
	 */
	public static final PlayerTrigger WITNESS_POLLEN = register("witness_pollen", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_AURORA = register("witness_aurora", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_HAZE = register("witness_haze", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_MIST = register("witness_mist", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_STATIC = register("witness_static", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_STARFALL = register("witness_starfall", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_BLOOM = register("witness_bloom", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_FROST = register("witness_frost", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_EMBER = register("witness_ember", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_MOONVEIL = register("witness_moonveil", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_TIDE = register("witness_tide", new PlayerTrigger());
	public static final PlayerTrigger WITNESS_DUST = register("witness_dust", new PlayerTrigger());

	public static final PlayerTrigger MIST_MEET_TRADER = register("mist_meet_trader", new PlayerTrigger());
	public static final PlayerTrigger STATIC_ROD_CHARGE = register("static_rod_charge", new PlayerTrigger());
	public static final PlayerTrigger STARFALL_HUNTER = register("starfall_hunter", new PlayerTrigger());
	public static final PlayerTrigger BLOOM_PETAL = register("bloom_petal", new PlayerTrigger());
	public static final PlayerTrigger FROST_SKATE = register("frost_skate", new PlayerTrigger());
	public static final PlayerTrigger EMBER_HEARTH = register("ember_hearth", new PlayerTrigger());
	public static final PlayerTrigger MOONVEIL_FOLLOW = register("moonveil_follow", new PlayerTrigger());
	public static final PlayerTrigger TIDE_LUCK = register("tide_luck", new PlayerTrigger());
	public static final PlayerTrigger DUST_DASH = register("dust_dash", new PlayerTrigger());
	public static final PlayerTrigger ALL_WHIMS = register("all_whims", new PlayerTrigger());

	private WhimCriteria() {
	}

	/**
	 * Invoking this method is what initializes the class, so it must run while the registries
	 * still accept new entries.
	 */
	public static void register() {
		// Static fields register automatically.
		WeatherWhims.LOGGER.debug("Registered Weather Whims advancement criteria");
	}

	/**
	 * The trigger is returned after registration so each field initializer can keep it. Each path
	 * must be unique within the namespace.
	 */
	private static <T extends CriterionTrigger<?>> T register(String path, T trigger) {
		return Registry.register(BuiltInRegistries.TRIGGER_TYPES, Identifier.fromNamespaceAndPath("weatherwhims", path), trigger);
	}
}
