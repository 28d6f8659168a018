// Stand-in for the host's command library: holds only what Weather Whims and the stand-in host call.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
