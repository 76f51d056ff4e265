// Stand-in for Brigadier's ArgumentType, which Brigadier provides at run time: only what this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads the argument from the rest of the command line. */
    T parse(String input) throws CommandSyntaxException;
}
