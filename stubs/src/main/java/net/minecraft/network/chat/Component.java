// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** The text as a player reads it, translated through the loaded language. */
    String getString();

    /** The text with each click action shown after the part it belongs to, for the console. */
    String toConsole();
}
