/*
 * Runs one timed weather "whim" at a time across the server and applies its effects. A tick
 * handler counts down the active whim's remaining ticks, fires its periodic effect on a per-whim
 * counter, and ends it at zero. While no whim runs, it rolls for a new one every check interval.
 * Block-break and entity-death callbacks read `isActive` to add bonus drops and experience.
 * Starting a whim goes through `start`, which undoes the previous whim's side effects (the mining
 * modifier and saved weather) first, so `start`, `stop` and a natural end are the only paths that
 * should change `active`.
 */
package com.example;

import com.example.advancement.WhimAdvancements;
import com.example.item.WhimParasolItem;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.saveddata.WeatherData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side whim lifecycle manager.
 */
public final class WhimManager {
    /**
     * Fixed id for the transient block-break-speed modifier. Reusing the same id lets repeated
     * applications replace the existing modifier instead of stacking, and lets
     * `clearAuroraMiningBoost` remove it by id.
     */
    public static final Identifier AURORA_MINING_MODIFIER_ID = Identifier.fromNamespaceAndPath("weatherwhims", "aurora_mining");
    /**
     * Both haze colours are passed to `DustParticleOptions`, and `spawnHeatHazeCropParticles`
     * chooses between them at random for each boosted crop.
     */
    private static final int HAZE_PARTICLE_ORANGE = 0xFF8C00;
    private static final int HAZE_PARTICLE_AMBER = 0xFFBF00;

    /**
     * Dust colour for the burst shown where a Mist Market trader appears.
     */
    private static final int MIST_PARTICLE_COOL = 0xA0C0D8;

    /**
     * The running whim, or `NONE`. A whim counts as running only while `ticksRemaining` is also
     * above zero, which is the test `isActive` applies.
     */
    private static WhimId active = WhimId.NONE;
    /**
     * Counts down once per server tick while a whim runs. When it reaches zero, the whim ends
     * inside `onServerTick`.
     */
    private static int ticksRemaining = 0;
    /**
     * Countdown to the next random roll. It only decreases while no whim runs, because
     * `onServerTick` returns early whenever `ticksRemaining` is positive.
     */
    private static int ticksUntilCheck = WeatherWhimsConfig.checkIntervalTicks;
    /**
     * Each counter below paces one whim's periodic effect. Every transition (start, stop, natural
     * end, reset) zeroes all of them, so a new whim always waits a full interval before its first
     * effect.
     */
    private static int auroraMaintainCounter = 0;
    private static int hazeCropBoostCounter = 0;
    private static int staticRodBoostCounter = 0;
    private static int mistMeetCheckCounter = 0;
    private static int frostBoostCounter = 0;
    private static int emberCampfireBoostCounter = 0;
    private static int moonveilFollowCounter = 0;
    private static int tideBoostCounter = 0;
    private static int dustBoostCounter = 0;

    /**
     * Guards the saved weather fields below. They are only meaningful while this is true, and
     * `restoreSavedWeather` clears it, so a second restore does nothing.
     */
    private static boolean weatherSnapshotValid = false;
    private static int savedClearWeatherTime;
    private static int savedRainTime;
    private static int savedThunderTime;
    private static boolean savedRaining;
    private static boolean savedThundering;

    private WhimManager() {
    }

    /**
     * Wires the manager into Fabric's events. It must be called once during mod initialisation,
     * because nothing here runs until these listeners exist.
     */
    public static void register() {
        // The state is held in static fields, which outlive a single server in the same JVM, so it
        // is cleared when a server starts and when it stops.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> reset());
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> reset());
        ServerTickEvents.END_SERVER_TICK.register(WhimManager::onServerTick);
        PlayerBlockBreakEvents.AFTER.register(WhimManager::onBlockBroken);
        // A player who joins during Aurora Night gets the mining modifier at once, instead of
        // waiting for the 40-tick maintenance pass in `onServerTick`.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (isActive(WhimId.AURORA_NIGHT)) {
                applyAuroraMiningBoost(handler.player);
            }
        });
        // Starfall Soft's bonus experience comes from this death hook, not from the tick loop.
        ServerLivingEntityEvents.AFTER_DEATH.register(WhimManager::onLivingDeath);
    }

    public static WhimId getActive() {
        return active;
    }

    public static int getTicksRemaining() {
        return ticksRemaining;
    }

    /** Ticks until the next whim may roll. */
    public static int getTicksUntilNextRoll() {
        if (active != WhimId.NONE && ticksRemaining > 0) {
            return ticksRemaining + Math.max(1, WeatherWhimsConfig.checkIntervalTicks);
        }
        // Clamped so callers never see a negative wait.
        return Math.max(0, ticksUntilCheck);
    }

    /**
     * Requires both the matching id and time left, so a whim that has just hit zero no longer
     * counts as active.
     */
    public static boolean isActive(WhimId id) {
        return active == id && ticksRemaining > 0;
    }

    /**
     * Drops all state without undoing effects. It neither removes the aurora modifier nor restores
     * saved weather, and discarding the snapshot here means a later `stop` cannot restore it.
     */
    public static void reset() {
        active = WhimId.NONE;
        ticksRemaining = 0;
        ticksUntilCheck = WeatherWhimsConfig.checkIntervalTicks;
        auroraMaintainCounter = 0;
        hazeCropBoostCounter = 0;
        staticRodBoostCounter = 0;
        mistMeetCheckCounter = 0;
        frostBoostCounter = 0;
        emberCampfireBoostCounter = 0;
        moonveilFollowCounter = 0;
        tideBoostCounter = 0;
        dustBoostCounter = 0;
        WhimVoteManager.reset();
        weatherSnapshotValid = false;
    }

    /**
     * Convenience overload using the configured duration, with a start announcement.
     */
    public static boolean start(MinecraftServer server, WhimId id, boolean force) {
        return start(server, id, force, -1, true);
    }

    public static boolean start(MinecraftServer server, WhimId id, boolean force, int durationOverride) {
        return start(server, id, force, durationOverride, true);
    }

    /**
     * Returns `false` for `NONE`, or when a whim is already running and `force` is false.
     * Otherwise it replaces the current whim and returns `true`.
     */
    public static boolean start(MinecraftServer server, WhimId id, boolean force, int durationOverride, boolean announce) {
        if (id == WhimId.NONE) {
            return false;
        }

        // Without `force`, a running whim blocks the start. A whim whose ticks have run out does
        // not block.
        if (!force && active != WhimId.NONE && ticksRemaining > 0) {
            return false;
        }

        // Kept so the announcement can be skipped when a forced restart picks the same whim again.
        WhimId previous = active;

        // Undo the outgoing whim's lasting side effects before switching. Restoring the weather
        // first means a forced Static Snap restart takes its new snapshot from the real weather
        // rather than from the storm it set itself.
        if (active == WhimId.AURORA_NIGHT) {
            clearAuroraMiningBoost(server);
        }
        if (active == WhimId.STATIC_SNAP) {
            restoreSavedWeather(server);
        }

        active = id;
        // A positive override wins. Otherwise the configured duration for the id is used, for
        // example `staticDurationTicks` for Static Snap.
        ticksRemaining = durationOverride > 0 ? durationOverride : durationFor(id);
        // Resetting the roll countdown here means that after this whim ends naturally, the next
        // random roll waits a full interval.
        ticksUntilCheck = WeatherWhimsConfig.checkIntervalTicks;
        auroraMaintainCounter = 0;
        hazeCropBoostCounter = 0;
        staticRodBoostCounter = 0;
        mistMeetCheckCounter = 0;
        frostBoostCounter = 0;
        emberCampfireBoostCounter = 0;
        moonveilFollowCounter = 0;
        tideBoostCounter = 0;
        dustBoostCounter = 0;

        if (id == WhimId.AURORA_NIGHT) {
            applyAuroraMiningBoostAll(server);
        }
        if (id == WhimId.MIST_MARKET) {
            spawnMistTraders(server);
        }
        if (id == WhimId.STATIC_SNAP) {
            // Receives the final duration, so the storm's rain time matches how long the whim
            // lasts.
            beginStaticThunderstorm(server, ticksRemaining);
        }

        // Restarting the same whim with `force` sends no second start toast, but history,
        // advancements and client sync below still run.
        if (announce && previous != id) {
            broadcastStart(server, id);
        }

        // Records this whim in the saved history, triggers start advancements, and then syncs all
        // clients.
        recordWhimHistory(server, id);
        WhimAdvancements.onWhimStarted(server, id);
        WhimNetworking.syncAll(server);
        WeatherWhims.LOGGER.info("Started whim {} for {} ticks", id.id(), ticksRemaining);
        return true;
    }

    /**
     * Returns `false` only when nothing is running. It otherwise ends the whim, undoes its side
     * effects and always re-syncs clients, announcing only if asked.
     */
    public static boolean stop(MinecraftServer server, boolean announce) {
        if (active == WhimId.NONE && ticksRemaining <= 0) {
            return false;
        }

        WhimId ended = active;
        if (ended == WhimId.AURORA_NIGHT) {
            clearAuroraMiningBoost(server);
        }
        if (ended == WhimId.STATIC_SNAP) {
            restoreSavedWeather(server);
        }

        active = WhimId.NONE;
        ticksRemaining = 0;
        // A manual stop restarts the roll countdown, so a new random whim cannot start on the very
        // next tick.
        ticksUntilCheck = WeatherWhimsConfig.checkIntervalTicks;
        auroraMaintainCounter = 0;
        hazeCropBoostCounter = 0;
        staticRodBoostCounter = 0;
        mistMeetCheckCounter = 0;
        frostBoostCounter = 0;
        emberCampfireBoostCounter = 0;
        moonveilFollowCounter = 0;
        tideBoostCounter = 0;
        dustBoostCounter = 0;

        if (announce) {
            broadcastEnd(server, ended);
        }
        WhimNetworking.syncAll(server);
        WeatherWhims.LOGGER.info("Stopped whim {}", ended.id());
        return true;
    }

    /**
     * Maps each whim to its configured length in ticks. `NONE` maps to 0, so `start` would give it
     * no time, although `start` rejects `NONE` before ever calling this.
     */
    private static int durationFor(WhimId id) {
        return switch (id) {
            case HEAT_HAZE -> WeatherWhimsConfig.hazeDurationTicks;
            case POLLEN_DRIFT -> WeatherWhimsConfig.pollenDurationTicks;
            case AURORA_NIGHT -> WeatherWhimsConfig.auroraDurationTicks;
            case MIST_MARKET -> WeatherWhimsConfig.mistDurationTicks;
            case STATIC_SNAP -> WeatherWhimsConfig.staticDurationTicks;
            case STARFALL_SOFT -> WeatherWhimsConfig.starfallDurationTicks;
            case BLOOM_BURST -> WeatherWhimsConfig.bloomDurationTicks;
            case FROST_WHISPER -> WeatherWhimsConfig.frostDurationTicks;
            case EMBER_GALE -> WeatherWhimsConfig.emberDurationTicks;
            case MOONVEIL -> WeatherWhimsConfig.moonveilDurationTicks;
            case TIDE_PULL -> WeatherWhimsConfig.tideDurationTicks;
            case DUST_DEVIL -> WeatherWhimsConfig.dustDurationTicks;
            case NONE -> 0;
        };
    }

    /**
     * Runs at the end of every server tick. While a whim has time left, it advances only that
     * whim's pacing counter and returns. Otherwise it counts down toward the next random roll.
     */
    private static void onServerTick(MinecraftServer server) {
        // Voting is ticked on every server tick, whether or not a whim is running.
        WhimVoteManager.tick(server);

        if (ticksRemaining > 0) {
            ticksRemaining--;

            // Re-applies the mining modifier every 40 ticks. This picks up config changes to the
            // bonus and any player who lacks the modifier, since the same id replaces rather than
            // stacks.
            if (active == WhimId.AURORA_NIGHT && ++auroraMaintainCounter >= 40) {
                auroraMaintainCounter = 0;
                applyAuroraMiningBoostAll(server);
            }
            // One parasol holder anywhere on the server shortens the crop interval for everyone.
            // For example, an interval of 100 with a multiplier of 0.5 becomes 50, and the result
            // is never below 1.
            if (active == WhimId.HEAT_HAZE) {
                int interval = Math.max(1, WeatherWhimsConfig.hazeCropBoostIntervalTicks);
                boolean anyParasol = false;
                for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                    if (WhimParasolItem.isHolding(p)) {
                        anyParasol = true;
                        break;
                    }
                }
                if (anyParasol) {
                    interval = Math.max(1, (int) Math.round(interval * WeatherWhimsConfig.parasolHazeIntervalMultiplier));
                }
                // Pre-increment and `>=` mean that with an interval of N, the effect first fires
                // on the Nth tick after the counter was zeroed.
                if (++hazeCropBoostCounter >= interval) {
                    hazeCropBoostCounter = 0;
                    boostNearbyCrops(server);
                }
            }
            if (active == WhimId.STATIC_SNAP) {
                int interval = Math.max(1, WeatherWhimsConfig.staticRodBoostIntervalTicks);
                if (++staticRodBoostCounter >= interval) {
                    staticRodBoostCounter = 0;
                    boostNearLightningRods(server);
                }
            }
            if (active == WhimId.MIST_MARKET) {
                int interval = Math.max(1, WeatherWhimsConfig.mistMeetCheckIntervalTicks);
                if (++mistMeetCheckCounter >= interval) {
                    mistMeetCheckCounter = 0;
                    checkMistTraderMeetings(server);
                }
            }
            if (active == WhimId.FROST_WHISPER) {
                int interval = Math.max(1, WeatherWhimsConfig.frostBoostIntervalTicks);
                if (++frostBoostCounter >= interval) {
                    frostBoostCounter = 0;
                    tickFrostWhisper(server);
                }
            }
            if (active == WhimId.EMBER_GALE) {
                int interval = Math.max(1, WeatherWhimsConfig.emberCampfireBoostIntervalTicks);
                if (++emberCampfireBoostCounter >= interval) {
                    emberCampfireBoostCounter = 0;
                    boostNearCampfires(server);
                }
            }
            if (active == WhimId.MOONVEIL) {
                int interval = Math.max(1, WeatherWhimsConfig.moonveilFollowIntervalTicks);
                if (++moonveilFollowCounter >= interval) {
                    moonveilFollowCounter = 0;
                    tickMoonveil(server);
                }
            }
            if (active == WhimId.TIDE_PULL) {
                int interval = Math.max(1, WeatherWhimsConfig.tideBoostIntervalTicks);
                if (++tideBoostCounter >= interval) {
                    tideBoostCounter = 0;
                    tickTidePull(server);
                }
            }
            if (active == WhimId.DUST_DEVIL) {
                int interval = Math.max(1, WeatherWhimsConfig.dustBoostIntervalTicks);
                if (++dustBoostCounter >= interval) {
                    dustBoostCounter = 0;
                    tickDustDevil(server);
                }
            }

            // Effects above have already run on this final tick, so the ending whim gets its last
            // pulse before being torn down.
            if (ticksRemaining <= 0) {
                WhimId ended = active;
                if (ended == WhimId.AURORA_NIGHT) {
                    clearAuroraMiningBoost(server);
                }
                if (ended == WhimId.STATIC_SNAP) {
                    restoreSavedWeather(server);
                }
                // Unlike `stop`, a natural end leaves `ticksUntilCheck` at the value `start` set.
                // Because that value was not decremented while the whim ran, the next roll comes
                // one full interval after the end.
                active = WhimId.NONE;
                ticksRemaining = 0;
                auroraMaintainCounter = 0;
                hazeCropBoostCounter = 0;
                staticRodBoostCounter = 0;
                mistMeetCheckCounter = 0;
                frostBoostCounter = 0;
                emberCampfireBoostCounter = 0;
                moonveilFollowCounter = 0;
                tideBoostCounter = 0;
                dustBoostCounter = 0;
                broadcastEnd(server, ended);
                WhimNetworking.syncAll(server);
                WeatherWhims.LOGGER.info("Whim {} ended naturally", ended.id());
            }
            // Returning here keeps the roll countdown frozen for the whole life of a whim.
            return;
        }

        // The countdown is reloaded before rolling, so a skipped or failed roll still waits a full
        // interval before the next attempt.
        if (--ticksUntilCheck <= 0) {
            ticksUntilCheck = WeatherWhimsConfig.checkIntervalTicks;
            tryStartRandom(server);
        }
    }

    /**
     * Makes one roll against stacked probability bands. At most one whim can start per call, and a
     * roll that lands in a day-only or night-only band at the wrong time starts nothing until the
     * next check.
     */
    private static void tryStartRandom(MinecraftServer server) {
        if (!WeatherWhimsConfig.enabled) {
            return;
        }
        // A defensive check. This method is only reached once `ticksRemaining` is zero, but
        // `active` could still hold a whim if something set it otherwise.
        if (active != WhimId.NONE) {
            return;
        }

        ServerLevel overworld = server.overworld();
        if (overworld == null) {
            return;
        }
        // Random rolls only happen while the overworld is enabled.
        if (!WeatherWhimsConfig.isDimensionEnabled(Level.OVERWORLD)) {
            return;
        }

        // The roll uses the overworld's random source, and day or night is judged in the overworld
        // for every player.
        RandomSource random = overworld.getRandom();
        double roll = random.nextDouble();
        // Each band is the running sum of the chances, so each whim's chance is its slice width.
        // With pollen at 0.02 and aurora at 0.01, pollen takes rolls below 0.02, aurora takes
        // rolls from 0.02 to 0.03, and a roll at or above the final `dustBand` starts nothing.
        double pollenBand = WeatherWhimsConfig.pollenStartChance;
        double auroraBand = pollenBand + WeatherWhimsConfig.auroraStartChance;
        double hazeBand = auroraBand + WeatherWhimsConfig.hazeStartChance;
        double mistBand = hazeBand + WeatherWhimsConfig.mistStartChance;
        double staticBand = mistBand + WeatherWhimsConfig.staticStartChance;
        double starfallBand = staticBand + WeatherWhimsConfig.starfallStartChance;
        double bloomBand = starfallBand + WeatherWhimsConfig.bloomStartChance;
        double frostBand = bloomBand + WeatherWhimsConfig.frostStartChance;
        double emberBand = frostBand + WeatherWhimsConfig.emberStartChance;
        double moonveilBand = emberBand + WeatherWhimsConfig.moonveilStartChance;
        double tideBand = moonveilBand + WeatherWhimsConfig.tideStartChance;
        double dustBand = tideBand + WeatherWhimsConfig.dustStartChance;

        if (roll < pollenBand) {
            start(server, WhimId.POLLEN_DRIFT, false);
        } else if (roll < auroraBand) {
            // Aurora Night needs darkness at roll time. A daytime roll in this band is discarded
            // and does not fall through to another whim.
            if (isNight(overworld)) {
                start(server, WhimId.AURORA_NIGHT, false);
            } else {
                WeatherWhims.LOGGER.debug("Aurora Night roll skipped - not night yet");
            }
        } else if (roll < hazeBand) {
            if (isDay(overworld)) {
                start(server, WhimId.HEAT_HAZE, false);
            } else {
                WeatherWhims.LOGGER.debug("Heat Haze roll skipped - not daytime");
            }
        } else if (roll < mistBand) {
            if (isDay(overworld)) {
                start(server, WhimId.MIST_MARKET, false);
            } else {
                WeatherWhims.LOGGER.debug("Mist Market roll skipped - not daytime");
            }
        } else if (roll < staticBand) {
            // Static Snap, Frost Whisper, Ember Gale and Tide Pull are the bands with no day or
            // night condition, and Pollen Drift has none either.
            start(server, WhimId.STATIC_SNAP, false);
        } else if (roll < starfallBand) {
            if (isNight(overworld)) {
                start(server, WhimId.STARFALL_SOFT, false);
            } else {
                WeatherWhims.LOGGER.debug("Starfall Soft roll skipped - not night yet");
            }
        } else if (roll < bloomBand) {
            if (isDay(overworld)) {
                start(server, WhimId.BLOOM_BURST, false);
            } else {
                WeatherWhims.LOGGER.debug("Bloom Burst roll skipped - not daytime");
            }
        } else if (roll < frostBand) {
            start(server, WhimId.FROST_WHISPER, false);
        } else if (roll < emberBand) {
            start(server, WhimId.EMBER_GALE, false);
        } else if (roll < moonveilBand) {
            if (isNight(overworld)) {
                start(server, WhimId.MOONVEIL, false);
            } else {
                WeatherWhims.LOGGER.debug("Moonveil roll skipped - not night yet");
            }
        } else if (roll < tideBand) {
            start(server, WhimId.TIDE_PULL, false);
        } else if (roll < dustBand) {
            if (isDay(overworld)) {
                start(server, WhimId.DUST_DEVIL, false);
            } else {
                WeatherWhims.LOGGER.debug("Dust Devil roll skipped - not daytime");
            }
        }
    }

    /**
     * Both helpers rely on the level's darkness test, so `isDay` is exactly its negation. Whatever
     * counts as dark for one counts as not-day for the other.
     */
    static boolean isNight(ServerLevel level) {
        return level.isDarkOutside();
    }

    static boolean isDay(ServerLevel level) {
        return !level.isDarkOutside();
    }

    /**
     * Snapshots the current weather before forcing rain, so `restoreSavedWeather` can put it back.
     * This must run after any earlier restore, or the snapshot would capture forced storm weather.
     */
    private static void beginStaticThunderstorm(MinecraftServer server, int durationTicks) {
        WeatherData weatherData = server.getWeatherData();
        savedClearWeatherTime = weatherData.getClearWeatherTime();
        savedRainTime = weatherData.getRainTime();
        savedThunderTime = weatherData.getThunderTime();
        savedRaining = weatherData.isRaining();
        savedThundering = weatherData.isThundering();
        weatherSnapshotValid = true;

        // A duration of zero or less still yields at least one tick of rain.
        int rainTicks = Math.max(1, durationTicks);
        boolean thunder = WeatherWhimsConfig.effectiveStaticThunder();
        // Sets clear time to zero, rain for the whim's duration and raining on, with thunder
        // decided by the config helper.
        server.setWeatherParameters(0, rainTicks, true, thunder);

        WeatherWhims.LOGGER.info(
                "Static Snap weather: rain={} thunder={} for {} ticks (saved clear={}, rain={}, thunder={}, raining={}, thundering={})",
                true, thunder, rainTicks,
                savedClearWeatherTime, savedRainTime, savedThunderTime, savedRaining, savedThundering
        );
    }

    /**
     * Writes the snapshot back field by field. It does nothing when no snapshot is held, which
     * covers repeat calls and a `reset` that happened in between.
     */
    private static void restoreSavedWeather(MinecraftServer server) {
        if (!weatherSnapshotValid) {
            return;
        }
        weatherSnapshotValid = false;
        WeatherData weatherData = server.getWeatherData();
        weatherData.setClearWeatherTime(savedClearWeatherTime);
        weatherData.setRainTime(savedRainTime);
        weatherData.setThunderTime(savedThunderTime);
        weatherData.setRaining(savedRaining);
        weatherData.setThundering(savedThundering);
        WeatherWhims.LOGGER.info(
                "Static Snap weather restored: clear={}, rain={}, thunder={}, raining={}, thundering={}",
                savedClearWeatherTime, savedRainTime, savedThunderTime, savedRaining, savedThundering
        );
    }

    /**
     * Runs Heat Haze. For each online player it probes random blocks nearby and ages any eligible,
     * not fully grown crop by one or sometimes two stages.
     */
    private static void boostNearbyCrops(MinecraftServer server) {
        int samples = Math.max(0, WeatherWhimsConfig.hazeCropSamplesPerPlayer);
        int radius = Math.max(1, WeatherWhimsConfig.hazeCropSearchRadius);
        // Zero samples makes the pass a no-op. The radius is forced to at least 1, so the probe
        // box is at least 3 by 3.
        if (samples == 0) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (level == null) {
                continue;
            }

            RandomSource random = level.getRandom();
            BlockPos origin = player.blockPosition();
            // The width of the sampling square. With radius 4, `span` is 9 and `dx`/`dz` fall in
            // -4..4.
            int span = radius * 2 + 1;

            for (int i = 0; i < samples; i++) {
                int dx = random.nextInt(span) - radius;
                int dy = random.nextInt(5) - 1; // -1..3
                int dz = random.nextInt(span) - radius;

                BlockPos pos = origin.offset(dx, dy, dz);
                // Probes can land in unloaded chunks near the edge of a player's range. Those are
                // skipped rather than loaded.
                if (!level.isLoaded(pos)) {
                    continue;
                }

                BlockState state = level.getBlockState(pos);
                Block block = state.getBlock();
                if (!(block instanceof CropBlock crop)) {
                    continue;
                }
                // A crop qualifies through the data tag, or, when not tagged, by being one of the
                // four vanilla crops accepted by the fallback.
                if (!state.is(WhimTags.HAZE_CROPS) && !isVanillaHazeCropFallback(state)) {
                    continue;
                }

                // Fully grown crops are skipped, so the sample costs nothing and no particles
                // appear.
                if (crop.isMaxAge(state)) {
                    continue;
                }

                // Each sample rolls its own chance to advance two stages instead of one.
                int steps = 1;
                if (random.nextDouble() < WeatherWhimsConfig.hazeCropDoubleAgeChance) {
                    steps = 2;
                }

                // The age is clamped to the maximum. With max 7 and age 6, a double step lands on
                // 7. UPDATE_CLIENTS alone sends the change to clients without notifying
                // neighbouring blocks.
                int nextAge = Math.min(crop.getMaxAge(), crop.getAge(state) + steps);
                level.setBlock(pos, crop.getStateForAge(nextAge), Block.UPDATE_CLIENTS);
                spawnHeatHazeCropParticles(level, pos, random);
            }
        }
    }

    /**
     * Particles are sent from the server, centred on the crop a little above its base, so every
     * nearby client sees them.
     */
    private static void spawnHeatHazeCropParticles(ServerLevel level, BlockPos pos, RandomSource random) {
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 0.35;
        double z = pos.getZ() + 0.5;
        // Picks one of the two haze colours with equal odds.
        int color = random.nextBoolean() ? HAZE_PARTICLE_ORANGE : HAZE_PARTICLE_AMBER;
        DustParticleOptions dust = new DustParticleOptions(color, 1.0F);

        // Sends 8 dust particles and 3 small flames, spread by the given x/y/z deltas, with a
        // small speed.
        level.sendParticles(dust, x, y, z, 8, 0.35, 0.45, 0.35, 0.01);
        level.sendParticles(ParticleTypes.SMALL_FLAME, x, y, z, 3, 0.2, 0.25, 0.2, 0.01);
    }

    /**
     * Runs once when Mist Market starts. It tries to place up to the configured number of
     * wandering traders, with at most one per player, skipping players who already have a trader
     * close by or for whom no spot can be found.
     */
    private static void spawnMistTraders(MinecraftServer server) {
        int wanted = Math.max(0, WeatherWhimsConfig.effectiveMistTraders());
        if (wanted == 0) {
            return;
        }

        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        if (players.isEmpty()) {
            return;
        }

        // A random starting player rotates the pass, so when fewer traders are wanted than there
        // are players, different players get them. For example, with 3 players and offset 2, the
        // order is 2, 0, 1.
        int spawned = 0;
        // The random source comes from the first player's level, whichever level that player is
        // in.
        int offset = players.get(0).level().getRandom().nextInt(players.size());

        // The loop visits each player at most once and stops as soon as `wanted` traders exist, so
        // failed spots are not retried for the same player.
        for (int i = 0; i < players.size() && spawned < wanted; i++) {
            ServerPlayer player = players.get((i + offset) % players.size());
            ServerLevel level = player.level();
            if (level == null) {
                continue;
            }

            // Existing traders within `mistTraderNearbyRadius` of the player, including ones from
            // earlier whims, stop another spawn for that player.
            if (hasNearbyTrader(level, player.blockPosition(), WeatherWhimsConfig.mistTraderNearbyRadius)) {
                continue;
            }

            BlockPos spawnPos = findMistSpawnPos(level, player.blockPosition(), WeatherWhimsConfig.mistTraderSpawnRadius);
            if (spawnPos == null) {
                continue;
            }

            WanderingTrader trader = EntityTypes.WANDERING_TRADER.spawn(level, spawnPos, EntitySpawnReason.EVENT);
            if (trader != null) {
                // The trader outlives the whim by at least 200 ticks, and always stays at least
                // 4800. With 6000 ticks left the delay is 6200, and with 2000 left it is 4800.
                trader.setDespawnDelay(Math.max(ticksRemaining + 200, 4800));
                // Points the trader toward the player's position at the moment of spawning and
                // keeps it within 16 blocks of that spot. Neither follows the player afterward.
                trader.setWanderTarget(player.blockPosition());
                trader.setHomeTo(player.blockPosition(), 16);
                spawnMistArrivalParticles(level, spawnPos);
                spawned++;
                WeatherWhims.LOGGER.debug("Mist Market spawned wandering trader near {}", player.getScoreboardName());
            }
        }
    }

    /**
     * The box is the origin block grown by `radius` on every side, so this is a cube test, not a
     * sphere.
     */
    private static boolean hasNearbyTrader(ServerLevel level, BlockPos origin, int radius) {
        AABB box = new AABB(origin).inflate(radius);
        return !level.getEntitiesOfClass(WanderingTrader.class, box).isEmpty();
    }

    /**
     * Makes up to 12 random tries for a surface spot at least 4 blocks from the origin
     * horizontally. It returns the first spot with a solid block below and two air blocks, or
     * `null`.
     */
    private static BlockPos findMistSpawnPos(ServerLevel level, BlockPos origin, int radius) {
        RandomSource random = level.getRandom();
        int attempts = 12;

        for (int i = 0; i < attempts; i++) {
            int dx = random.nextInt(radius * 2 + 1) - radius;
            int dz = random.nextInt(radius * 2 + 1) - radius;
            // Rejects spots too close to the player. For example, dx=3 and dz=2 gives 13 < 16 and
            // is rejected, while dx=4 and dz=0 gives 16 and is accepted.
            if (dx * dx + dz * dz < 16) {
                continue;
            }

            int x = origin.getX() + dx;
            int z = origin.getZ() + dz;
            // Height comes from the heightmap that ignores leaves, so the position is the first
            // block above ground-level cover and never on a tree canopy.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (!level.isLoaded(pos)) {
                continue;
            }

            BlockState below = level.getBlockState(pos.below());
            BlockState feet = level.getBlockState(pos);
            BlockState head = level.getBlockState(pos.above());
            // Solid render below, plus air at feet and head height, gives the two-block-tall
            // trader room to stand.
            if (below.isSolidRender() && feet.isAir() && head.isAir()) {
                return pos;
            }
        }

        // All 12 tries failed. The caller then skips this player without placing a trader.
        return null;
    }

    private static void spawnMistArrivalParticles(ServerLevel level, BlockPos pos) {
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 1.0;
        double z = pos.getZ() + 0.5;
        DustParticleOptions dust = new DustParticleOptions(MIST_PARTICLE_COOL, 1.2F);
        level.sendParticles(dust, x, y, z, 24, 0.6, 0.8, 0.6, 0.02);
        level.sendParticles(ParticleTypes.CLOUD, x, y, z, 8, 0.4, 0.5, 0.4, 0.01);
    }

    /**
     * Grants the Mist Market meeting advancement to every player within 8 blocks of any wandering
     * trader. Traders from any source count, not only those this class spawned.
     */
    private static void checkMistTraderMeetings(MinecraftServer server) {
        final int meetRadius = 8;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (level == null) {
                continue;
            }
            // Inflating the player's own bounding box makes the reach 8 blocks beyond the hitbox
            // on every side.
            AABB box = player.getBoundingBox().inflate(meetRadius);
            if (!level.getEntitiesOfClass(WanderingTrader.class, box).isEmpty()) {
                WhimAdvancements.grantMistMeetTrader(player);
            }
        }
    }

    /**
     * Runs Static Snap for each player near a lightning rod: Speed and Glowing, sparks on the rod,
     * a thunder sound, a chance of experience and a chance of a harmless bolt. Players with no rod
     * in range get nothing.
     */
    private static void boostNearLightningRods(MinecraftServer server) {
        int radius = Math.max(1, WeatherWhimsConfig.staticRodSearchRadius);
        int speedTicks = Math.max(1, WeatherWhimsConfig.staticSpeedDurationTicks);
        int glowTicks = Math.max(1, WeatherWhimsConfig.staticGlowDurationTicks);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (level == null) {
                continue;
            }

            BlockPos rod = findNearbyLightningRod(level, player.blockPosition(), radius);
            if (rod == null) {
                continue;
            }

            // The effect flags make these ambient, visible and shown as icons. Amplifier 0 gives
            // level I, and re-adding each interval keeps them going while the player stays near a
            // rod.
            player.addEffect(new MobEffectInstance(MobEffects.SPEED, speedTicks, 0, true, true, true));
            player.addEffect(new MobEffectInstance(MobEffects.GLOWING, glowTicks, 0, true, true, true));
            WhimAdvancements.grantStaticRodCharge(player);

            RandomSource random = level.getRandom();
            Vec3 playerPos = player.position();
            level.sendParticles(
                    ParticleTypes.ELECTRIC_SPARK,
                    rod.getX() + 0.5, rod.getY() + 1.0, rod.getZ() + 0.5,
                    14, 0.25, 0.5, 0.25, 0.04
            );

            // The configured volume is clamped to 0.05..1.0, and the pitch varies randomly between
            // 1.2 and 1.45.
            float shockVol = Math.max(0.05f, Math.min(1.0f, WeatherWhimsConfig.staticShockSoundVolume));
            level.playSound(
                    null,
                    player.blockPosition(),
                    SoundEvents.LIGHTNING_BOLT_IMPACT,
                    SoundSource.WEATHER,
                    shockVol,
                    1.2F + random.nextFloat() * 0.25F
            );

            // The experience amount is uniform over min..max inclusive. Max is forced up to at
            // least min, and min to at least 0, so min 1 and max 3 gives 1, 2 or 3, and 0..0
            // awards nothing.
            if (random.nextDouble() < WeatherWhimsConfig.staticXpOrbChance) {
                int minXp = Math.max(0, WeatherWhimsConfig.staticXpOrbMin);
                int maxXp = Math.max(minXp, WeatherWhimsConfig.staticXpOrbMax);
                int amount = minXp + random.nextInt(maxXp - minXp + 1);
                if (amount > 0) {
                    ExperienceOrb.award(level, playerPos.add(0, 0.5, 0), amount);
                }
            }

            // The bolt is visual only, so it adds the flash to the rod without fire or damage.
            if (random.nextDouble() < WeatherWhimsConfig.staticFakeBoltChance) {
                spawnVisualLightningAtRod(level, rod);
            }
        }
    }

    /**
     * Creates a lightning entity at the centre of the rod's block and marks it visual only before
     * adding it, so the flag is already set when it enters the world.
     */
    private static void spawnVisualLightningAtRod(ServerLevel level, BlockPos rod) {
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(
                level, EntitySpawnReason.TRIGGERED);
        if (bolt == null) {
            return;
        }
        bolt.snapTo(rod.getX() + 0.5, rod.getY(), rod.getZ() + 0.5);
        bolt.setVisualOnly(true);
        level.addFreshEntity(bolt);
    }

    /**
     * Scans a vertical stack of circular layers around the player and returns the first lightning
     * rod found, or `null`.
     */
    private static BlockPos findNearbyLightningRod(ServerLevel level, BlockPos origin, int radius) {
        // Layers run from 2 below to 6 above the player. The lowest layer is checked first, so
        // when several rods are in range, a lower one wins.
        for (int dy = -2; dy <= 6; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Keeps each layer circular. With radius 3, offset (3,0) scores 9 and is kept,
                    // while (2,3) scores 13 and is skipped.
                    if (dx * dx + dz * dz > radius * radius) {
                        continue;
                    }
                    BlockPos pos = origin.offset(dx, dy, dz);
                    if (!level.isLoaded(pos)) {
                        continue;
                    }
                    if (level.getBlockState(pos).is(BlockTags.LIGHTNING_RODS)) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * During Starfall Soft, each non-player death credited to a server player drops bonus
     * experience at the body and grants the hunter advancement.
     */
    private static void onLivingDeath(LivingEntity entity, DamageSource source) {
        if (!isActive(WhimId.STARFALL_SOFT)) {
            return;
        }
        if (entity instanceof Player) {
            return;
        }
        // Only the entity that `DamageSource.getEntity()` reports counts. When that is not a
        // server player, no bonus is given.
        Entity attacker = source.getEntity();
        if (!(attacker instanceof ServerPlayer player)) {
            return;
        }
        ServerLevel level = player.level();
        if (level == null) {
            return;
        }

        RandomSource random = level.getRandom();
        int min = Math.max(0, WeatherWhimsConfig.starfallBonusXpMin);
        int max = Math.max(min, WeatherWhimsConfig.starfallBonusXpMax);
        // When min equals max, the fixed amount is used without a random draw. With min 2 and max
        // 5, the result is 2 to 5, and a total of zero skips both the orb and the advancement.
        int amount = min + (max > min ? random.nextInt(max - min + 1) : 0);
        if (amount <= 0) {
            return;
        }

        ExperienceOrb.award(level, entity.position().add(0, 0.25, 0), amount);
        WhimAdvancements.grantStarfallHunter(player);
    }

    /**
     * The start and end toasts both go to every client through the same call, differing only by
     * the boolean.
     */
    private static void broadcastStart(MinecraftServer server, WhimId id) {
        WhimNetworking.toastAll(server, id, true);
    }

    private static void broadcastEnd(MinecraftServer server, WhimId id) {
        WhimNetworking.toastAll(server, id, false);
    }

    /**
     * Runs after a player has broken a block. Since `isActive` can be true for only one whim id at
     * a time, at most one of the handlers below acts on any break.
     */
    private static void onBlockBroken(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }

        // Each handler checks its own block type, so a break that does not match the running whim
        // does nothing.
        if (isActive(WhimId.POLLEN_DRIFT)) {
            handlePollenBreak(level, player, pos, state);
        }
        if (isActive(WhimId.AURORA_NIGHT)) {
            handleAuroraBreak(level, player, pos, state);
        }
        if (isActive(WhimId.BLOOM_BURST)) {
            handleBloomBreak(level, player, pos, state);
        }
        if (isActive(WhimId.EMBER_GALE)) {
            handleEmberBreak(level, player, pos, state);
        }
    }

    /**
     * Bloom Burst gives two independent rolls on a flower, leaf or tagged plant, one for a random
     * dye and one for bone meal. Either or both can drop, and any drop grants the advancement.
     */
    private static void handleBloomBreak(Level level, Player player, BlockPos pos, BlockState state) {
        if (!isBloomPlant(state)) {
            return;
        }

        RandomSource random = level.getRandom();
        boolean droppedBonus = false;

        // Drops appear at the broken block's position in addition to its normal loot.
        if (random.nextDouble() < WeatherWhimsConfig.bloomDyeChance) {
            Block.popResource(level, pos, new ItemStack(randomBloomDye(random)));
            droppedBonus = true;
        }
        if (random.nextDouble() < WeatherWhimsConfig.bloomBoneMealChance) {
            Block.popResource(level, pos, new ItemStack(Items.BONE_MEAL));
            droppedBonus = true;
        }

        // The advancement is only granted to a server-side player, and only when at least one
        // bonus item dropped.
        if (droppedBonus && player instanceof ServerPlayer serverPlayer) {
            WhimAdvancements.grantBloomPetal(serverPlayer);
        }
    }

    private static boolean isBloomPlant(BlockState state) {
        return state.is(WhimTags.BLOOM_PLANTS)
                || state.is(BlockTags.FLOWERS)
                || state.is(BlockTags.LEAVES);
    }

    /**
     * Each dye in the list has an equal chance of being picked.
     */
    private static Item randomBloomDye(RandomSource random) {
        List<Item> dyes = Items.DYE.asList();
        return dyes.get(random.nextInt(dyes.size()));
    }

    /**
     * For every player, Frost Whisper grants Speed when the player stands in or on ice or snow,
     * and separately may drop a snowball nearby with snowflake particles.
     */
    private static void tickFrostWhisper(MinecraftServer server) {
        int speedTicks = Math.max(1, WeatherWhimsConfig.frostSpeedDurationTicks);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (level == null) {
                continue;
            }

            BlockPos feet = player.blockPosition();
            BlockPos below = feet.below();
            // Both the feet block and the block below are checked, so thin snow layers filling the
            // feet block count, as well as full blocks underfoot.
            boolean onIceOrSnow = isIceOrSnow(level.getBlockState(feet)) || isIceOrSnow(level.getBlockState(below));
            if (onIceOrSnow) {
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, speedTicks, 0, true, true, true));
                WhimAdvancements.grantFrostSkate(player);
            }

            RandomSource random = level.getRandom();
            if (random.nextDouble() < WeatherWhimsConfig.frostSnowballChance) {
                // Each offset falls in -1.25..1.25 blocks, so the snowball lands within a small
                // square around the player.
                double ox = (random.nextDouble() - 0.5) * 2.5;
                double oz = (random.nextDouble() - 0.5) * 2.5;
                Block.popResource(level, BlockPos.containing(player.getX() + ox, player.getY() + 0.2, player.getZ() + oz),
                        new ItemStack(Items.SNOWBALL));
                level.sendParticles(ParticleTypes.SNOWFLAKE, player.getX() + ox, player.getY() + 0.5, player.getZ() + oz,
                        6, 0.2, 0.3, 0.2, 0.02);
            }
        }
    }

    /**
     * A tagged block, ice or snow qualifies, and the same test is used for both the feet block and
     * the block below.
     */
    private static boolean isIceOrSnow(BlockState state) {
        return state.is(WhimTags.FROST_SURFACES)
                || state.is(BlockTags.ICE)
                || state.is(BlockTags.SNOW);
    }

    /**
     * Ember Gale gives Fire Resistance, smoke and flame particles and a chance of experience to
     * each player near a lit campfire. The experience amount follows the same inclusive min..max
     * rule as Static Snap.
     */
    private static void boostNearCampfires(MinecraftServer server) {
        int radius = Math.max(1, WeatherWhimsConfig.emberCampfireSearchRadius);
        int fireResTicks = Math.max(1, WeatherWhimsConfig.emberFireResDurationTicks);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (level == null) {
                continue;
            }

            // Unlit campfires do not count, because the search below accepts only lit ones.
            BlockPos campfire = findNearbyLitCampfire(level, player.blockPosition(), radius);
            if (campfire == null) {
                continue;
            }

            player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, fireResTicks, 0, true, true, true));
            WhimAdvancements.grantEmberHearth(player);

            RandomSource random = level.getRandom();
            level.sendParticles(
                    ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    campfire.getX() + 0.5, campfire.getY() + 1.0, campfire.getZ() + 0.5,
                    6, 0.2, 0.35, 0.2, 0.01
            );
            level.sendParticles(
                    ParticleTypes.FLAME,
                    campfire.getX() + 0.5, campfire.getY() + 0.8, campfire.getZ() + 0.5,
                    4, 0.15, 0.2, 0.15, 0.01
            );

            // The chance is rolled again for each player on every interval while they stay near a
            // fire.
            if (random.nextDouble() < WeatherWhimsConfig.emberXpOrbChance) {
                int minXp = Math.max(0, WeatherWhimsConfig.emberXpOrbMin);
                int maxXp = Math.max(minXp, WeatherWhimsConfig.emberXpOrbMax);
                int amount = minXp + random.nextInt(maxXp - minXp + 1);
                if (amount > 0) {
                    ExperienceOrb.award(level, player.position().add(0, 0.5, 0), amount);
                }
            }
        }
    }

    /**
     * Same circular layer scan as the lightning-rod search, but only from 2 below to 3 above. It
     * returns the first lit campfire, starting from the lowest layer.
     */
    private static BlockPos findNearbyLitCampfire(ServerLevel level, BlockPos origin, int radius) {
        for (int dy = -2; dy <= 3; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dz * dz > radius * radius) {
                        continue;
                    }
                    BlockPos pos = origin.offset(dx, dy, dz);
                    if (!level.isLoaded(pos)) {
                        continue;
                    }
                    if (CampfireBlock.isLitCampfire(level.getBlockState(pos))) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * During Ember Gale, breaking a log, or a block in the Ember tag, may drop charcoal alongside
     * the normal drops. A drop also grants the hearth advancement.
     */
    private static void handleEmberBreak(Level level, Player player, BlockPos pos, BlockState state) {
        if (!state.is(WhimTags.EMBER_LOGS) && !state.is(BlockTags.LOGS)) {
            return;
        }

        RandomSource random = level.getRandom();
        if (random.nextDouble() < WeatherWhimsConfig.emberCharcoalChance) {
            Block.popResource(level, pos, new ItemStack(Items.CHARCOAL));
            if (player instanceof ServerPlayer serverPlayer) {
                WhimAdvancements.grantEmberHearth(serverPlayer);
            }
        }
    }

    /**
     * Pollen Drift gives independent rolls on grass, ferns or tagged plants for wheat seeds and
     * for one rare seed. Holding a parasol scales both chances.
     */
    private static void handlePollenBreak(Level level, Player player, BlockPos pos, BlockState state) {
        if (!isPollenPlant(state)) {
            return;
        }

        RandomSource random = level.getRandom();
        boolean droppedBonus = false;

        double wheatChance = WeatherWhimsConfig.pollenWheatSeedChance;
        double rareChance = WeatherWhimsConfig.pollenRareSeedChance;
        // Both chances are multiplied. With 0.1 and a multiplier of 1.5 the chance becomes 0.15,
        // and any result of 1 or more makes the drop certain.
        if (WhimParasolItem.isHolding(player)) {
            wheatChance *= WeatherWhimsConfig.parasolPollenSeedMultiplier;
            rareChance *= WeatherWhimsConfig.parasolPollenSeedMultiplier;
        }

        if (random.nextDouble() < wheatChance) {
            Block.popResource(level, pos, new ItemStack(Items.WHEAT_SEEDS));
            droppedBonus = true;
        }

        if (random.nextDouble() < rareChance) {
            // Beetroot, pumpkin and melon seeds are each picked with one-in-three odds.
            Item rare = switch (random.nextInt(3)) {
                case 0 -> Items.BEETROOT_SEEDS;
                case 1 -> Items.PUMPKIN_SEEDS;
                default -> Items.MELON_SEEDS;
            };
            Block.popResource(level, pos, new ItemStack(rare));
            droppedBonus = true;
        }

        if (droppedBonus && player instanceof ServerPlayer serverPlayer) {
            WhimAdvancements.grantPollenBounty(serverPlayer);
        }
    }

    /**
     * Aurora Night grants the miner advancement for any ore `isAuroraOre` accepts. The chance of
     * an extra raw drop only applies to vanilla ores that `auroraOreDrop` maps.
     */
    private static void handleAuroraBreak(Level level, Player player, BlockPos pos, BlockState state) {
        if (isAuroraOre(state) && player instanceof ServerPlayer serverPlayer) {
            WhimAdvancements.grantAuroraMiner(serverPlayer);
        }

        // Tagged ores outside the vanilla list map to an empty stack and return here, after the
        // advancement has already been granted.
        ItemStack extra = auroraOreDrop(state);
        if (extra.isEmpty()) {
            return;
        }

        RandomSource random = level.getRandom();
        if (random.nextDouble() < WeatherWhimsConfig.auroraExtraOreDropChance) {
            Block.popResource(level, pos, extra);
        }
    }

    private static boolean isPollenPlant(BlockState state) {
        return state.is(WhimTags.POLLEN_PLANTS)
                || state.is(Blocks.SHORT_GRASS)
                || state.is(Blocks.TALL_GRASS)
                || state.is(Blocks.FERN)
                || state.is(Blocks.LARGE_FERN);
    }

    /**
     * Public so other code can share the test. The data tag is checked first, then a fixed list of
     * stone and deepslate vanilla ores.
     */
    public static boolean isAuroraOre(BlockState state) {
        if (state.is(WhimTags.AURORA_ORES)) {
            return true;
        }

        return state.is(Blocks.COAL_ORE)
                || state.is(Blocks.DEEPSLATE_COAL_ORE)
                || state.is(Blocks.IRON_ORE)
                || state.is(Blocks.DEEPSLATE_IRON_ORE)
                || state.is(Blocks.COPPER_ORE)
                || state.is(Blocks.DEEPSLATE_COPPER_ORE)
                || state.is(Blocks.GOLD_ORE)
                || state.is(Blocks.DEEPSLATE_GOLD_ORE)
                || state.is(Blocks.REDSTONE_ORE)
                || state.is(Blocks.DEEPSLATE_REDSTONE_ORE)
                || state.is(Blocks.LAPIS_ORE)
                || state.is(Blocks.DEEPSLATE_LAPIS_ORE)
                || state.is(Blocks.DIAMOND_ORE)
                || state.is(Blocks.DEEPSLATE_DIAMOND_ORE)
                || state.is(Blocks.EMERALD_ORE)
                || state.is(Blocks.DEEPSLATE_EMERALD_ORE);
    }

    /**
     * Returns one raw item per vanilla ore pair. Iron, copper and gold give raw metal rather than
     * ingots, and a new stack is built on each call, so the caller may pass it straight to
     * `popResource`.
     */
    static ItemStack auroraOreDrop(BlockState state) {
        if (state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE)) {
            return new ItemStack(Items.COAL);
        }
        if (state.is(Blocks.IRON_ORE) || state.is(Blocks.DEEPSLATE_IRON_ORE)) {
            return new ItemStack(Items.RAW_IRON);
        }
        if (state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE)) {
            return new ItemStack(Items.RAW_COPPER);
        }
        if (state.is(Blocks.GOLD_ORE) || state.is(Blocks.DEEPSLATE_GOLD_ORE)) {
            return new ItemStack(Items.RAW_GOLD);
        }
        if (state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE)) {
            return new ItemStack(Items.REDSTONE);
        }
        if (state.is(Blocks.LAPIS_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE)) {
            return new ItemStack(Items.LAPIS_LAZULI);
        }
        if (state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_DIAMOND_ORE)) {
            return new ItemStack(Items.DIAMOND);
        }
        if (state.is(Blocks.EMERALD_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE)) {
            return new ItemStack(Items.EMERALD);
        }
        // The empty stack is the "no extra drop" signal that `handleAuroraBreak` tests with
        // `isEmpty`.
        return ItemStack.EMPTY;
    }

    /**
     * Built fresh from config on each call, so a changed bonus takes effect at the next re-apply.
     * `ADD_MULTIPLIED_TOTAL` scales the final value, so a bonus of 0.5 makes the break speed 1.5
     * times its value.
     */
    private static AttributeModifier auroraMiningModifier() {
        return new AttributeModifier(
                AURORA_MINING_MODIFIER_ID,
                WeatherWhimsConfig.auroraMiningSpeedBonus,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }

    private static void applyAuroraMiningBoostAll(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            applyAuroraMiningBoost(player);
        }
    }

    /**
     * Skips players without the attribute. Updating by id keeps exactly one modifier per player
     * however often this runs, and being transient, the modifier is not written to the player's
     * saved data.
     */
    private static void applyAuroraMiningBoost(ServerPlayer player) {
        AttributeInstance attr = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        if (attr != null) {
            attr.addOrUpdateTransientModifier(auroraMiningModifier());
        }
    }

    /**
     * Removes the modifier by id from everyone online. Players who are offline at this moment are
     * not visited.
     */
    private static void clearAuroraMiningBoost(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            AttributeInstance attr = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
            if (attr != null) {
                attr.removeModifier(AURORA_MINING_MODIFIER_ID);
            }
        }
    }

    /**
     * Saves the whim id together with the overworld's game time. When there is no overworld, 0 is
     * stored as the time.
     */
    private static void recordWhimHistory(MinecraftServer server, WhimId id) {
        if (id == WhimId.NONE) {
            return;
        }
        ServerLevel overworld = server.overworld();
        long gameTime = overworld != null ? overworld.getGameTime() : 0L;
        WhimHistorySavedData.get(server).record(id.id(), gameTime);
    }

    /**
     * Lets the four vanilla crops qualify for Heat Haze even when the data tag does not list them.
     */
    private static boolean isVanillaHazeCropFallback(BlockState state) {
        Block block = state.getBlock();
        return block == Blocks.WHEAT || block == Blocks.CARROTS || block == Blocks.POTATOES || block == Blocks.BEETROOTS;
    }

    // --- Effect helpers and Moonveil, Tide Pull, Dust Devil tick methods ---

    /** True when a player in {@code level} may receive periodic whim effects. */
    public static boolean effectsApplyIn(ServerLevel level) {
        return level != null && WeatherWhimsConfig.isDimensionEnabled(level.dimension());
    }

    /** Moonveil: gently draw nearby unleashed animals toward players. */
    private static void tickMoonveil(MinecraftServer server) {
        // The radius is at least 2 blocks and the speed at least 0.01 per pulse, so a zero or
        // negative config still has a visible effect.
        int radius = Math.max(2, WeatherWhimsConfig.moonveilFollowRadius);
        double speed = Math.max(0.01, WeatherWhimsConfig.moonveilFollowSpeed);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (!effectsApplyIn(level)) {
                continue;
            }
            AABB box = player.getBoundingBox().inflate(radius);
            for (Animal animal : level.getEntitiesOfClass(Animal.class, box)) {
                if (!animal.isAlive() || animal.isLeashed()) {
                    continue;
                }
                Vec3 toward = player.position().subtract(animal.position());
                // A squared distance below 1.0 means the animal is within one block of the player.
                if (toward.lengthSqr() < 1.0) {
                    continue; // already close enough
                }
                Vec3 step = toward.normalize().scale(speed);
                // Adds a horizontal step of length `speed` toward the player, plus a 0.02 upward
                // lift, to the animal's current motion rather than replacing it.
                animal.setDeltaMovement(animal.getDeltaMovement().add(step.x, 0.02, step.z));
                // Marking the animal this way has the server send the changed velocity to clients.
                animal.hurtMarked = true;
                WhimAdvancements.grantMoonveilFollow(player);
            }
        }
    }

    /** Tide Pull: wet/ocean-adjacent players gain Luck. */
    private static void tickTidePull(MinecraftServer server) {
        int luckTicks = Math.max(1, WeatherWhimsConfig.tideLuckDurationTicks);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (!effectsApplyIn(level) || !isWetContext(level, player)) {
                continue;
            }
            player.addEffect(new MobEffectInstance(MobEffects.LUCK, luckTicks, 0, true, true, true));
            WhimAdvancements.grantTideLuck(player);
        }
    }

    /**
     * A player counts as wet when any one of three checks passes: the biome at their feet is an
     * ocean, river, beach or deep ocean; they are in water or rain; or there is water at or just
     * below their feet.
     */
    private static boolean isWetContext(ServerLevel level, ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        Holder<Biome> biome = level.getBiome(pos);
        // Biome tags are checked first, so a player on dry land in a beach biome still qualifies.
        if (biome.is(BiomeTags.IS_OCEAN)
                || biome.is(BiomeTags.IS_RIVER)
                || biome.is(BiomeTags.IS_BEACH)
                || biome.is(BiomeTags.IS_DEEP_OCEAN)) {
            return true;
        }
        if (player.isInWaterOrRain()) {
            return true;
        }
        // Water at or directly below the feet.
        return level.getFluidState(pos).is(Fluids.WATER)
                || level.getFluidState(pos.below()).is(Fluids.WATER);
    }

    /** Dust Devil: dusty-terrain players gain brief Speed (sand-dash). */
    private static void tickDustDevil(MinecraftServer server) {
        int speedTicks = Math.max(1, WeatherWhimsConfig.dustSpeedDurationTicks);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            if (!effectsApplyIn(level)) {
                continue;
            }
            BlockPos feet = player.blockPosition();
            BlockPos below = feet.below();
            // As with Frost Whisper, both the feet block and the block below are checked, so
            // either position qualifies.
            boolean onSand = isSandLike(level.getBlockState(feet)) || isSandLike(level.getBlockState(below));
            Holder<Biome> biome = level.getBiome(feet);
            // The path check matches any namespace. A biome key with path "desert" qualifies, as
            // does any other path containing that word.
            boolean desertLike = biome.is(BiomeTags.IS_BADLANDS)
                    || biome.is(BiomeTags.HAS_DESERT_PYRAMID)
                    || biome.unwrapKey().map(k -> k.identifier().getPath().contains("desert")).orElse(false);
            if (onSand || desertLike) {
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, speedTicks, 0, true, true, true));
                WhimAdvancements.grantDustDash(player);
            }
        }
    }

    /**
     * Besides the sand tag, sand, red sand and suspicious sand are named directly, so they qualify
     * even if the tag leaves them out.
     */
    private static boolean isSandLike(BlockState state) {
        return state.is(Blocks.SAND)
                || state.is(Blocks.RED_SAND)
                || state.is(Blocks.SUSPICIOUS_SAND)
                || state.is(BlockTags.SAND);
    }
}
