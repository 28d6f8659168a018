// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.network.chat;

public interface ClickEvent {

    record RunCommand(String command) implements ClickEvent {
    }
}
