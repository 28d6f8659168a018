// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.core;

public enum Direction {
    UP(0, 1, 0);

    final int dx;
    final int dy;
    final int dz;

    Direction(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
