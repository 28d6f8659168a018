// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every character is 6 pixels wide. */
public class Font {

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
