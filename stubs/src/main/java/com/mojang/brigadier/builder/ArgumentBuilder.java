// Stand-in for the host's command library: holds only what Weather Whims and the stand-in host call.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, B extends ArgumentBuilder<S, B>> {
    private final List<LiteralArgumentBuilder<S>> literals = new ArrayList<>();
    private final List<RequiredArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract B getThis();

    /**
     * Unlike Brigadier, which builds each child into a command node at once, this stub only keeps
     * the child builder in a list.
     */
    public B then(LiteralArgumentBuilder<S> child) {
        literals.add(child);
        return getThis();
    }

    public B then(RequiredArgumentBuilder<S, ?> child) {
        arguments.add(child);
        return getThis();
    }

    public B requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public B executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<LiteralArgumentBuilder<S>> getLiterals() {
        return literals;
    }

    public List<RequiredArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Command<S> getCommand() {
        return command;
    }
}
