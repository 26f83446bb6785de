// Stand-in for Brigadier's com.mojang.brigadier.tree.RootCommandNode (host type, not rebuilt).
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, s -> true);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getUsageText() {
        return "";
    }

    @Override
    public void parse(com.mojang.brigadier.StringReader reader, com.mojang.brigadier.context.CommandContext<S> context) {
    }

    @Override
    public java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(
            com.mojang.brigadier.context.CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        return com.mojang.brigadier.suggestion.Suggestions.empty();
    }

    @Override
    public String toString() {
        return "<root>";
    }
}
