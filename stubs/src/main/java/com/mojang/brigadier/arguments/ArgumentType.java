// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType (host type, not rebuilt).
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(com.mojang.brigadier.StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException;

    default <S> java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(
            com.mojang.brigadier.context.CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        return com.mojang.brigadier.suggestion.Suggestions.empty();
    }
}
