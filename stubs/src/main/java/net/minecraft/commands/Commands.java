// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.function.Predicate;

import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.Permissions;

public final class Commands {
    public static final Permission LEVEL_GAMEMASTERS = Permissions.COMMANDS_GAMEMASTER;

    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(Permission permission) {
        return source -> source.permissions().hasPermission(permission);
    }

    /**
     * Only INTEGRATED exists here; the game's enum also has ALL and DEDICATED.
     */
    public enum CommandSelection {
        INTEGRATED
    }
}
