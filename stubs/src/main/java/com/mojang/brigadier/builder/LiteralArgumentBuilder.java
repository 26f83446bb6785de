// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder (host type, not rebuilt).
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public com.mojang.brigadier.tree.LiteralCommandNode<S> build() {
        com.mojang.brigadier.tree.LiteralCommandNode<S> result = new com.mojang.brigadier.tree.LiteralCommandNode<>(literal, getCommand(), getRequirement());
        for (com.mojang.brigadier.tree.CommandNode<S> argument : getArguments()) result.addChild(argument);
        return result;
    }
}
