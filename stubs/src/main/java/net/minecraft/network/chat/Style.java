// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(ChatFormatting newColor) {
        return new Style(newColor, underlined, clickEvent);
    }

    public Style withUnderlined(Boolean newUnderlined) {
        return new Style(color, newUnderlined, clickEvent);
    }

    public Style withClickEvent(ClickEvent newClickEvent) {
        return new Style(color, underlined, newClickEvent);
    }
}
