// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft;

public enum ChatFormatting {
    YELLOW, AQUA, GRAY, GOLD
}
