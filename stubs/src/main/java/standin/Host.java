// Stand-in host: the console that loads Weather Whims as the loader and the game would.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Starts the server with a flat overworld, lets Dev (a gamemaster, playing on the local client)
 * join, and reads verbs from standard input until "stop" or the end of the input.
 */
public final class Host {
    private static final Gson GSON = new Gson();
    private static boolean loaded;

    private final MinecraftServer server;

    private Host(Path runDir) {
        server = new MinecraftServer(runDir.resolve("world"), 0L);
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            // All command listeners get the integrated selection, as for a single-player world; a
            // dedicated server would pass DEDICATED.
            callback.register(server.getCommands(), new CommandBuildContext(), Commands.CommandSelection.INTEGRATED);
        }
        Data.loadTags();
        server.getAdvancements().load(Data.advancements());
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(server));
        Out.line("[server] started");
        join("Dev", true);
        finishTurn();
    }

    public static void main(String[] args) throws Exception {
        Host host = start(runDir());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            host.run(line);
        }
        host.stop();
    }

    /** The run folder: run/ unless the standin.run property names another. */
    public static Path runDir() {
        return Path.of(System.getProperty("standin.run", "run"));
    }

    /** Loads the mod once per JVM, then starts a new server on the run folder. */
    public static Host start(Path runDir) {
        load();
        Out.take();
        return new Host(runDir);
    }

    /**
     * What the loader does: the game's own content first, then fabric.mod.json's main entrypoints
     * and then its client entrypoints, each created and called.
     */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Each entrypoint must be a plain class name with a no-argument constructor; Fabric's
        // loader also accepts Class::member references and language adapters.
        JsonObject mod = GSON.fromJson(Data.resource("fabric.mod.json"), JsonObject.class);
        Data.addMod(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        try {
            for (Class<?> vanilla : List.of(Blocks.class, Items.class, SoundEvents.class, EntityTypes.class)) {
                Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
            }
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(name.getAsString())).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public MinecraftServer server() {
        return server;
    }

    /** Runs one verb and returns the lines it printed. */
    public List<String> run(String line) {
        // A trailing space stays: tab completion then asks for the next word.
        line = line.stripLeading();
        if (!line.isBlank() && !line.startsWith("#")) {
            System.out.println("> " + line);
            try {
                verb(line, player("Dev"));
            } catch (RuntimeException e) {
                Out.line("[host] error: " + e.getMessage());
            }
            finishTurn();
        }
        return Out.take();
    }

    /** The server's and then the client's queued work, and what changed for the players. */
    private void finishTurn() {
        runQueuedWork();
        Out.flushParticles();
    }

    private void runQueuedWork() {
        server.runTasks();
        Minecraft.getInstance().runTasks();
        server.showWeather();
    }

    public void stop() {
        server.overworld().getDataStorage().saveAll();
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(l -> l.onServerStopped(server));
        Minecraft client = Minecraft.getInstance();
        client.gui.setScreen(null);
        client.player = null;
        client.level = null;
        Out.line("[server] stopped");
        Out.take();
    }

    private ServerPlayer player(String name) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p.getScoreboardName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    private void join(String name, boolean withClient) {
        ServerPlayer player = new ServerPlayer(server, name, new PermissionSet(withClient ? 2 : 0));
        player.snapTo(0.5, 64, 0.5);
        server.getPlayerList().getPlayers().add(player);
        if (withClient) {
            Minecraft client = Minecraft.getInstance();
            client.level = new ClientLevel(server.overworld());
            client.player = new LocalPlayer(client.level, player);
        }
        Out.line("[server] " + name + " joined the game");
        ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(player);
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(handler, null, server));
    }

    private void verb(String line, ServerPlayer actor) {
        String[] w = line.strip().split("\\s+");
        ServerLevel level = server.overworld();
        Minecraft client = Minecraft.getInstance();
        switch (w[0]) {
            case "as" -> verb(line.split("\\s+", 3)[2], w[1].equals("console") ? null : need(player(w[1]), w[1]));
            case "join" -> join(w[1], false);
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    tick();
                }
            }
            case "hold" -> {
                Item item = need(BuiltInRegistries.ITEM.getValue(Identifier.parse(w[1])), w[1]);
                InteractionHand hand = w.length > 2 && w[2].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                need(actor, "a player").setItemInHand(hand, new ItemStack(item));
                Out.line("[" + actor.getScoreboardName() + "] holds " + w[1]);
            }
            case "use" -> use(need(actor, "a player"));
            case "useon" -> useOn(need(actor, "a player"), pos(w, 1));
            case "break" -> breakBlock(need(actor, "a player"), pos(w, 1));
            case "setblock" -> {
                String[] spec = w[4].split("\\[", 2);
                Block block = need(BuiltInRegistries.BLOCK.getValue(Identifier.parse(spec[0])), spec[0]);
                String props = spec.length > 1 ? spec[1] : "";
                // Only a leading age= or lit=true property is read, and any other state in the
                // brackets is dropped, unlike the game's /setblock.
                int age = props.startsWith("age=") ? Integer.parseInt(props.replaceAll("\\D", "")) : 0;
                BlockState state = new BlockState(block, age, props.startsWith("lit=true"));
                level.setBlock(pos(w, 1), state, 3);
            }
            case "summon" -> {
                EntityType<?> type = need(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(w[1])), w[1]);
                Entity entity = type.create(level, EntitySpawnReason.EVENT);
                entity.snapTo(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                level.addFreshEntity(entity);
            }
            case "kill" -> kill(actor, w[1]);
            case "tp" -> {
                need(actor, "a player").snapTo(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                Out.line("[" + actor.getScoreboardName() + "] is at " + actor.position());
            }
            case "time" -> {
                // Night sets 18000 here, the game's midnight; the game's /time set night gives
                // 13000, and any other word here gives 1000.
                level.setDayTime(w[1].equals("night") ? 18000 : 1000);
                Out.line("[time] " + w[1]);
            }
            case "biome" -> {
                level.setBiome(Identifier.parse(w[1]));
                Out.line("[biome] " + w[1]);
            }
            case "tooltip" -> tooltip(need(actor, "a player").getMainHandItem());
            case "hud" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320, 240);
                for (Map.Entry<Identifier, HudElement> element : HudElementRegistry.elements()) {
                    element.getValue().extractRenderState(graphics, null);
                }
                print("hud", graphics.drawn());
            }
            case "screen" -> screen(client, w);
            case "suggest" -> {
                String partial = line.substring(line.indexOf(' ') + 1).replaceFirst("^/", "");
                Out.line("[suggest] " + String.join(" ", server.getCommands().suggest(partial, source(actor))));
            }
            case "creative" -> {
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.entries().values()) {
                    List<String> items = new ArrayList<>();
                    tab.getDisplayItems().forEach(item -> items.add(String.valueOf(BuiltInRegistries.ITEM.getKey(item))));
                    Out.line("[creative] " + tab.getDisplayName().getString() + ", icon "
                            + BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()) + ": " + String.join(" ", items));
                }
            }
            case "pause" -> client.setPaused(w.length < 2 || !w[1].equals("off"));
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown verb " + w[0]);
                }
                CommandSourceStack source = source(actor);
                try {
                    server.getCommands().execute(line.strip().substring(1), source);
                } catch (CommandSyntaxException e) {
                    source.sendFailure(Component.literal(e.getMessage()));
                }
            }
        }
    }

    private static <T> T need(T value, String what) {
        if (value == null) {
            throw new IllegalArgumentException("no " + what);
        }
        return value;
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private CommandSourceStack source(ServerPlayer actor) {
        return new CommandSourceStack(server, actor, actor == null ? new PermissionSet(4) : actor.permissions());
    }

    /** One game tick: the world, the server tick listeners, then the client tick listeners. */
    private void tick() {
        server.tickWorld();
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(server));
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(Minecraft.getInstance()));
        runQueuedWork();
    }

    /** A right-click in the air: the item's use on the player's client, then on the server. */
    private void use(ServerPlayer player) {
        // The offhand is used only when the main hand is empty; the game tries the main hand first
        // and then the offhand whenever the first use passes.
        InteractionHand hand = player.getMainHandItem().isEmpty() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        Item item = need(player.getItemInHand(hand).getItem(), "item in hand");
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.serverPlayer() == player) {
            item.use(client.level, client.player, hand);
        }
        item.use(player.level(), player, hand);
    }

    /** A right-click on the top face of a block: the listeners, the block, then the held item. */
    private void useOn(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.level();
        BlockHitResult hit = new BlockHitResult(pos, Direction.UP);
        for (UseBlockCallback callback : UseBlockCallback.EVENT.listeners()) {
            if (callback.interact(player, level, InteractionHand.MAIN_HAND, hit) != InteractionResult.PASS) {
                return;
            }
        }
        if (level.getBlockState(pos).useWithoutItem(level, pos, player, hit) != InteractionResult.PASS) {
            return;
        }
        // The game would next call the held item's useOn; here only a block item's placement on
        // air above is modeled, so replaceable blocks such as short grass are not replaced.
        BlockPos placePos = pos.relative(Direction.UP);
        if (player.getMainHandItem().getItem() instanceof BlockItem blockItem && level.getBlockState(placePos).isAir()) {
            level.setBlock(placePos, blockItem.getBlock().defaultBlockState(), 3);
        }
    }

    private void breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            throw new IllegalArgumentException("nothing to break at " + pos);
        }
        // No PlayerBlockBreakEvents.BEFORE listeners run, so none can cancel the break, and AFTER
        // gets a null block entity.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        for (Identifier drop : Data.blockDrops(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) {
            Block.popResource(level, pos, new ItemStack(BuiltInRegistries.ITEM.getValue(drop)));
        }
        PlayerBlockBreakEvents.AFTER.listeners().forEach(l -> l.afterBlockBreak(level, player, pos, state, null));
    }

    /** The actor kills the nearest living entity of the type; the console's kills are uncredited. */
    private void kill(ServerPlayer actor, String typeId) {
        ServerLevel level = server.overworld();
        LivingEntity target = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : level.entities()) {
            String id = entity instanceof Player ? "minecraft:player" : String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
            double distance = actor == null ? 0 : entity.position().subtract(actor.position()).lengthSqr();
            if (entity != actor && entity instanceof LivingEntity living && entity.isAlive() && id.equals(typeId) && distance < best) {
                target = living;
                best = distance;
            }
        }
        LivingEntity victim = need(target, typeId + " to kill");
        Out.line("[death] " + victim.consoleName() + (actor == null ? " died" : " was killed by " + actor.getScoreboardName()));
        // Players are only reported and passed to the death listeners; unlike in the game, they
        // stay alive and in the world.
        if (!(victim instanceof Player)) {
            victim.kill();
            level.removeEntity(victim);
        }
        ServerLivingEntityEvents.AFTER_DEATH.listeners().forEach(l -> l.afterDeath(victim, new DamageSource(actor)));
    }

    /** The hover text of the held stack: its name, then what the item adds. */
    private void tooltip(ItemStack stack) {
        Item item = need(stack.getItem(), "item in hand");
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        List<String> lines = new ArrayList<>();
        lines.add(Data.translate((item instanceof BlockItem ? "block." : "item.") + id.getNamespace() + "." + id.getPath()));
        item.appendHoverText(stack, null, null, text -> lines.add(text.getString()), null);
        print("tooltip", lines);
    }

    private void screen(Minecraft client, String[] w) {
        Screen screen = client.gui.screen();
        if (screen == null) {
            Out.line("[screen] none");
        } else if (w.length > 2 && w[1].equals("click")) {
            String label = String.join(" ", List.of(w).subList(2, w.length));
            for (Button button : screen.buttons()) {
                if (button.getMessage().getString().equals(label)) {
                    button.onPress();
                    return;
                }
            }
            throw new IllegalArgumentException("no button " + label);
        } else {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(screen.width, screen.height);
            screen.extractRenderState(graphics, 0, 0, 0f);
            print("screen", graphics.drawn());
        }
    }

    private static void print(String tag, List<String> lines) {
        if (lines.isEmpty()) {
            Out.line("[" + tag + "] nothing");
        }
        lines.forEach(text -> Out.line("[" + tag + "] " + text));
    }
}
