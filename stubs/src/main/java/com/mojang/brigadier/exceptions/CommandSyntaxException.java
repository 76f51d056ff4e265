// Stand-in for Brigadier's CommandSyntaxException, which Brigadier provides at run time: only what this mod calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
