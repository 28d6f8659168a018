// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server;

/** Work queued on the server in the given tick. */
public record TickTask(int tick, Runnable task) implements Runnable {
    @Override
    public void run() {
        task.run();
    }
}
