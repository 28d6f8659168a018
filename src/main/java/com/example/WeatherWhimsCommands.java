/*
 * Defines the /weatherwhims command tree and its handlers for start, stop, status, vote and the
 * safe preset. Handlers turn the whim argument into a constant with WhimId.fromId, hand the work
 * to WhimManager, WhimVoteManager or WeatherWhimsConfig, and report back with translatable
 * messages. Each handler returns 1 on success and 0 on failure, which Brigadier uses as the
 * command's result. register() subscribes registerCommands to Fabric's command callback, so the
 * tree is added each time that callback fires.
 */
package com.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public final class WeatherWhimsCommands {

    private WeatherWhimsCommands() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register(WeatherWhimsCommands::registerCommands);
    }

    private static void registerCommands(
            CommandDispatcher<CommandSourceStack> dispatcher,
            CommandBuildContext registryAccess,
            Commands.CommandSelection environment
    ) {
        // start, stop and preset require gamemaster level, while status is open to everyone. The
        // bare vote node has no requires, so non-ops reach startVote, which checks the permission
        // itself. vote with a whim argument lets any source cast a ballot.
        dispatcher.register(Commands.literal("weatherwhims")
                .then(Commands.literal("start")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("whim", StringArgumentType.word())
                                .suggests((ctx, builder) -> suggestWhims(builder))
                                .executes(WeatherWhimsCommands::startWhim)))
                .then(Commands.literal("stop")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(WeatherWhimsCommands::stopWhim))
                .then(Commands.literal("status")
                        .executes(WeatherWhimsCommands::status))
                .then(Commands.literal("vote")
                        .executes(WeatherWhimsCommands::startVote)
                        .then(Commands.argument("whim", StringArgumentType.word())
                                .suggests((ctx, builder) -> suggestWhims(builder))
                                .executes(WeatherWhimsCommands::castVote)))
                .then(Commands.literal("preset")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("safe")
                                .executes(WeatherWhimsCommands::presetSafe))));
    }

    /**
     * Offers only the playable short ids, such as "pollen", and never "none". The aliases that
     * fromId also accepts are not suggested.
     */
    private static CompletableFuture<Suggestions> suggestWhims(SuggestionsBuilder builder) {
        for (WhimId id : WhimId.playable()) {
            builder.suggest(id.id());
        }
        return builder.buildFuture();
    }

    /**
     * An unrecognised name maps to NONE and is rejected before WhimManager is called. For example,
     * "/weatherwhims start heat_haze" resolves to HEAT_HAZE, and the success message shows "haze"
     * with the remaining ticks, read when the message is built after start succeeded.
     */
    private static int startWhim(CommandContext<CommandSourceStack> context) {
        String whimArg = StringArgumentType.getString(context, "whim");
        WhimId whim = WhimId.fromId(whimArg);
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();

        if (whim == WhimId.NONE) {
            source.sendFailure(Component.translatable("weatherwhims.command.unknown", whimArg));
            return 0;
        }

        boolean started = WhimManager.start(server, whim, true);
        if (started) {
            source.sendSuccess(() -> Component.translatable(
                    "weatherwhims.command.started",
                    whim.id(),
                    WhimManager.getTicksRemaining()), true);
            return 1;
        }

        source.sendFailure(Component.translatable("weatherwhims.command.start_failed", whim.id()));
        return 0;
    }

    private static int stopWhim(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        boolean stopped = WhimManager.stop(source.getServer(), true);
        if (stopped) {
            source.sendSuccess(() -> Component.translatable("weatherwhims.command.stopped"), true);
            return 1;
        }
        source.sendFailure(Component.translatable("weatherwhims.command.none_active"));
        return 0;
    }

    /**
     * Reports idle when no whim is active or when the ticks have reached zero, so a whim left with
     * 0 ticks still reads as idle. The method returns 1 in both branches.
     */
    private static int status(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        WhimId active = WhimManager.getActive();
        int ticks = WhimManager.getTicksRemaining();
        if (active == WhimId.NONE || ticks <= 0) {
            source.sendSuccess(() -> Component.translatable("weatherwhims.command.status_idle"), false);
        } else {
            source.sendSuccess(() -> Component.translatable(
                    "weatherwhims.command.status_active",
                    active.id(),
                    ticks), false);
        }
        return 1;
    }

    /**
     * Because this node has no requires clause, the permission test is done here: a non-op gets
     * the need_op message instead of the node being hidden. A false from startVote is reported as
     * a vote already running.
     */
    private static int startVote(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        if (!source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            source.sendFailure(Component.translatable("weatherwhims.vote.need_op"));
            return 0;
        }
        boolean ok = WhimVoteManager.startVote(source.getServer());
        if (ok) {
            source.sendSuccess(() -> Component.translatable("weatherwhims.vote.started_op"), true);
            return 1;
        }
        source.sendFailure(Component.translatable("weatherwhims.vote.already"));
        return 0;
    }

    /**
     * Sources that are not players, such as the console, make getPlayerOrException throw, and they
     * get players_only. An unknown name becomes NONE and is still passed to castVote. This method
     * sends no message about the outcome of the vote itself.
     */
    private static int castVote(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer player;
        try {
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.translatable("weatherwhims.vote.players_only"));
            return 0;
        }
        String whimArg = StringArgumentType.getString(context, "whim");
        WhimId whim = WhimId.fromId(whimArg);
        return WhimVoteManager.castVote(player, whim) ? 1 : 0;
    }

    /**
     * Passing true to sendSuccess also broadcasts the confirmation to operators.
     */
    private static int presetSafe(CommandContext<CommandSourceStack> context) {
        WeatherWhimsConfig.applySafeSmpPreset();
        context.getSource().sendSuccess(() -> Component.translatable("weatherwhims.preset.safe"), true);
        return 1;
    }
}
