// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server.permissions;

/** What a command source may do: its operator level (0 for a plain player). */
public record PermissionSet(int level) {

    public boolean hasPermission(Permission permission) {
        return level >= permission.level();
    }
}
