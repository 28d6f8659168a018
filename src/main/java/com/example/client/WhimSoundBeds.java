/*
 * Replays a per-whim ambient loop on the client while a whim is active. Each call to tick counts
 * down a shared timer, and when it reaches zero plays the whim's sound at a whim-specific pitch
 * and the configured volume, then rearms the timer from intervalFor. Three static fields carry
 * this state between ticks. stop clears all of them, so pausing, losing the player, the whim
 * ending or the whim changing each reset the loop.
 */
package com.example.client;

import com.example.ModSounds;
import com.example.WeatherWhimsConfig;
import com.example.WhimId;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;

/**
 * Timer-based local "sound bed" loops while a whim is active.
 * Played through SimpleSoundInstance.forLocalAmbience.
 */
public final class WhimSoundBeds {
	/**
	 * The whim the countdown belongs to; when it differs from the active whim, the countdown
	 * restarts.
	 */
	private static WhimId playingFor = WhimId.NONE;
	private static int ticksUntilNext = 0;
	private static SoundInstance current;

	private WhimSoundBeds() {
	}

	public static void tick(Minecraft client) {
		if (client.isPaused() || client.player == null) {
			stop(client);
			return;
		}

		if (!ClientWhimEffects.isWhimActive()) {
			stop(client);
			return;
		}

		WhimId active = ClientWhimEffects.getActive();
		// On a new whim the timer is set to 10 and decremented at once, so the first play comes on
		// the tenth tick counting this one.
		if (active != playingFor) {
			stop(client);
			playingFor = active;
			ticksUntilNext = 10;
		}

		ticksUntilNext--;
		if (ticksUntilNext > 0) {
			return;
		}

		SoundEvent sound = ModSounds.forWhim(active);
		if (sound == null) {
			// When the whim has no sound, it retries after 80 ticks rather than checking every
			// tick.
			ticksUntilNext = 80;
			return;
		}

		// Volume is clamped to 0..1; a muted bed (at or below 0.001) waits 100 ticks before
		// reading the config again.
		float volume = Math.max(0f, Math.min(1f, WeatherWhimsConfig.soundBedVolume));
		if (volume <= 0.001f) {
			ticksUntilNext = 100;
			return;
		}

		float pitch = pitchFor(active);
		current = SimpleSoundInstance.forLocalAmbience(sound, pitch, volume);
		client.getSoundManager().play(current);

		// Wait a per-whim interval before replaying the loop.
		ticksUntilNext = intervalFor(active);
	}

	/**
	 * A null client still resets the state; only stopping the playing instance needs the client.
	 */
	public static void stop(Minecraft client) {
		if (current != null && client != null) {
			client.getSoundManager().stop(current);
		}
		current = null;
		playingFor = WhimId.NONE;
		ticksUntilNext = 0;
	}

	private static float pitchFor(WhimId id) {
		return switch (id) {
			case FROST_WHISPER -> 1.5f;
			case EMBER_GALE -> 0.75f;
			case STARFALL_SOFT -> 1.4f;
			case BLOOM_BURST -> 1.25f;
			case STATIC_SNAP -> 1.6f;
			case AURORA_NIGHT -> 0.85f;
			case MIST_MARKET -> 0.6f;
			case HEAT_HAZE -> 0.7f;
			case TIDE_PULL -> 0.8f;
			case DUST_DEVIL -> 1.2f;
			case MOONVEIL -> 0.9f;
			case POLLEN_DRIFT -> 1.35f;
			case NONE -> 1f;
		};
	}

	private static int intervalFor(WhimId id) {
		// Ticks between loop replays.
		return switch (id) {
			case STATIC_SNAP -> 35;
			case AURORA_NIGHT -> 55;
			case STARFALL_SOFT, MOONVEIL -> 45;
			case TIDE_PULL -> 50;
			case EMBER_GALE, HEAT_HAZE, DUST_DEVIL -> 60;
			default -> 70;
		};
	}
}
