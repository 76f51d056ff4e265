// Stand-in for Brigadier's RequiredArgumentBuilder, which Brigadier provides at run time: only what this mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Map;

import org.jspecify.annotations.Nullable;

/** An argument node; here it reads the rest of the command line and ends the command. */
public class RequiredArgumentBuilder<S, T> {
    private final String name;
    private final ArgumentType<T> type;
    private @Nullable Command<S> command;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public RequiredArgumentBuilder<S, T> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    @Nullable Command<S> find(String[] words, int i, Map<String, Object> arguments) throws CommandSyntaxException {
        // Words are joined back with single spaces, so runs of spaces collapse; Brigadier's greedy
        // string keeps the text as typed.
        arguments.put(name, type.parse(String.join(" ", Arrays.copyOfRange(words, i, words.length))));
        return command;
    }
}
