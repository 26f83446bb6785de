// Stand-in for Brigadier's com.mojang.brigadier.builder.ArgumentBuilder (host type, not rebuilt).
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<com.mojang.brigadier.tree.CommandNode<S>> arguments = new ArrayList<>();
    private com.mojang.brigadier.Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        return then(argument.build());
    }

    public T then(com.mojang.brigadier.tree.CommandNode<S> argument) {
        // Children with the same name are all kept in this list, whereas Brigadier merges them as
        // each is added.
        arguments.add(argument);
        return getThis();
    }

    public Collection<com.mojang.brigadier.tree.CommandNode<S>> getArguments() {
        return arguments;
    }

    public T executes(com.mojang.brigadier.Command<S> command) {
        this.command = command;
        return getThis();
    }

    public com.mojang.brigadier.Command<S> getCommand() {
        return command;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public abstract com.mojang.brigadier.tree.CommandNode<S> build();
}
