// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

/** The local client: its player and level while connected, the gui, sounds and a task queue. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private boolean paused;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Queues work for the client thread's next turn. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
