// Stand-in for Brigadier's com.mojang.brigadier.tree.ArgumentCommandNode (host type, not rebuilt).
package com.mojang.brigadier.tree;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final com.mojang.brigadier.arguments.ArgumentType<T> type;
    private final com.mojang.brigadier.suggestion.SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, com.mojang.brigadier.arguments.ArgumentType<T> type, com.mojang.brigadier.Command<S> command,
            java.util.function.Predicate<S> requirement, com.mojang.brigadier.suggestion.SuggestionProvider<S> customSuggestions) {
        super(command, requirement);
        this.name = name;
        this.type = type;
        this.customSuggestions = customSuggestions;
    }

    public com.mojang.brigadier.arguments.ArgumentType<T> getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUsageText() {
        return "<" + name + ">";
    }

    @Override
    public void parse(com.mojang.brigadier.StringReader reader, com.mojang.brigadier.context.CommandContext<S> context) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        T result = type.parse(reader);
        // Brigadier stores a parsed argument holding the value with its start and end in the
        // input, and records this node in the context; this stub passes only the bare value and
        // records no node.
        context.withArgument(name, result);
    }

    @Override
    public java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(
            com.mojang.brigadier.context.CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (customSuggestions == null) return type.listSuggestions(context, builder);
        return customSuggestions.getSuggestions(context, builder);
    }

    @Override
    public String toString() {
        return "<argument " + name + ":" + type + ">";
    }
}
