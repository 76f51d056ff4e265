// Stand-in for Brigadier's LiteralArgumentBuilder, which Brigadier provides at run time: only what this mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.jspecify.annotations.Nullable;

/** A literal word of a command; the built builders are the command tree's nodes. */
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = s -> true;
    private @Nullable Command<S> command;
    private @Nullable RequiredArgumentBuilder<S, ?> argument;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public String getLiteral() {
        return literal;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        children.put(argument.literal, argument);
        return this;
    }

    public LiteralArgumentBuilder<S> then(RequiredArgumentBuilder<S, ?> argument) {
        // Only one argument child is kept and a later one replaces it; Brigadier keeps every
        // child.
        this.argument = argument;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    /** The command at the end of words[i..] below this node (which matched words[i]); null if none or not allowed. Parsed arguments go into {@code arguments}. */
    public @Nullable Command<S> find(String[] words, int i, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!requirement.test(source)) {
            return null;
        }
        if (i + 1 == words.length) {
            return command;
        }
        LiteralArgumentBuilder<S> child = children.get(words[i + 1]);
        if (child == null && argument != null) {
            return argument.find(words, i + 1, arguments);
        }
        return child == null ? null : child.find(words, i + 1, source, arguments);
    }
}
