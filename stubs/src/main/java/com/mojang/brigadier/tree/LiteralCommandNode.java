// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode (host type, not rebuilt).
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, com.mojang.brigadier.Command<S> command, java.util.function.Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public String getUsageText() {
        return literal;
    }

    @Override
    public void parse(com.mojang.brigadier.StringReader reader, com.mojang.brigadier.context.CommandContext<S> context) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead(literal.length()) && reader.getString().startsWith(literal, start)) {
            int end = start + literal.length();
            if (end == reader.getString().length() || reader.getString().charAt(end) == ' ') {
                // On a match Brigadier also records this node and its range in the context; this
                // stub only moves the cursor.
                reader.setCursor(end);
                return;
            }
        }
        throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Expected literal " + literal, reader.getString(), start);
    }

    @Override
    public java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(
            com.mojang.brigadier.context.CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        if (literal.toLowerCase(java.util.Locale.ROOT).startsWith(builder.getRemainingLowerCase())) return builder.suggest(literal).buildFuture();
        return com.mojang.brigadier.suggestion.Suggestions.empty();
    }

    @Override
    public String toString() {
        return "<literal " + literal + ">";
    }
}
