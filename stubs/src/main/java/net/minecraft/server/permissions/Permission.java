// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server.permissions;

/** A permission that needs at least this operator level. */
public record Permission(int level) {
}
