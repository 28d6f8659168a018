// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission(2);

    private Permissions() {
    }
}
