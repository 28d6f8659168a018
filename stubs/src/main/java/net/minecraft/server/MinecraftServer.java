// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.saveddata.WeatherData;

import standin.Out;

/** The server: one overworld, its players, weather, advancements, commands and a task queue. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final WeatherData weatherData = new WeatherData();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private String shownWeather = "clear";
    private int tickCount;

    public MinecraftServer(Path worldDir, long seed) {
        overworld = new ServerLevel(this, worldDir.resolve("data"), seed);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        weatherData.setClearWeatherTime(clearTime);
        weatherData.setRainTime(rainTime);
        weatherData.setThunderTime(rainTime);
        weatherData.setRaining(raining);
        weatherData.setThundering(thundering);
    }

    /** Queues work for the server thread's next turn. */
    public void schedule(TickTask task) {
        tasks.add(task);
    }

    public int getTickCount() {
        return tickCount;
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /**
     * The world's part of a tick: clocks, entities and weather. While clear time runs, the sky
     * stays clear; otherwise rain and thunder each flip when their counter runs out.
     */
    public void tickWorld() {
        tickCount++;
        overworld.tick();
        WeatherData w = weatherData;
        if (w.getClearWeatherTime() > 0) {
            w.setClearWeatherTime(w.getClearWeatherTime() - 1);
            w.setRaining(false);
            w.setThundering(false);
            return;
        }
        if (w.getRainTime() > 0) {
            w.setRainTime(w.getRainTime() - 1);
            if (w.getRainTime() == 0) {
                w.setRaining(!w.isRaining());
            }
        }
        if (w.getThunderTime() > 0) {
            w.setThunderTime(w.getThunderTime() - 1);
            if (w.getThunderTime() == 0) {
                w.setThundering(!w.isThundering());
            }
        }
    }

    /** Prints the weather players see when it has changed since it was last shown. */
    public void showWeather() {
        String now = !weatherData.isRaining() ? "clear" : weatherData.isThundering() ? "rain and thunder" : "rain";
        if (!now.equals(shownWeather)) {
            shownWeather = now;
            Out.line("[weather] " + now + (weatherData.isRaining() ? " for " + weatherData.getRainTime() + " ticks" : ""));
        }
    }
}
