// Stand-in for Brigadier's com.mojang.brigadier.builder.RequiredArgumentBuilder (host type, not rebuilt).
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S, T> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final com.mojang.brigadier.arguments.ArgumentType<T> type;
    private com.mojang.brigadier.suggestion.SuggestionProvider<S> suggestionsProvider;

    private RequiredArgumentBuilder(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public RequiredArgumentBuilder<S, T> suggests(com.mojang.brigadier.suggestion.SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return getThis();
    }

    public com.mojang.brigadier.arguments.ArgumentType<T> getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public com.mojang.brigadier.tree.ArgumentCommandNode<S, T> build() {
        com.mojang.brigadier.tree.ArgumentCommandNode<S, T> result = new com.mojang.brigadier.tree.ArgumentCommandNode<>(name, type, getCommand(), getRequirement(), suggestionsProvider);
        for (com.mojang.brigadier.tree.CommandNode<S> argument : getArguments()) result.addChild(argument);
        return result;
    }
}
