// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument (host type, not rebuilt).
package net.minecraft.commands.arguments;

public class EntityArgument implements com.mojang.brigadier.arguments.ArgumentType<net.minecraft.commands.arguments.selector.EntitySelector> {
    private final boolean single;

    protected EntityArgument(boolean single) {
        this.single = single;
    }

    /** player */
    public static EntityArgument m_91466_() {
        return new EntityArgument(true);
    }

    /** players */
    public static EntityArgument m_91470_() {
        return new EntityArgument(false);
    }

    /** getPlayer */
    public static net.minecraft.server.level.ServerPlayer m_91474_(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context, String name)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        return context.getArgument(name, net.minecraft.commands.arguments.selector.EntitySelector.class).m_121163_(context.getSource());
    }

    /** getPlayers: one player at least */
    public static java.util.Collection<net.minecraft.server.level.ServerPlayer> m_91477_(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context, String name)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        java.util.List<net.minecraft.server.level.ServerPlayer> players = context.getArgument(name, net.minecraft.commands.arguments.selector.EntitySelector.class).m_121166_(context.getSource());
        if (players.isEmpty()) throw new com.mojang.brigadier.exceptions.CommandSyntaxException("No player was found");
        return players;
    }

    @Override
    public net.minecraft.commands.arguments.selector.EntitySelector parse(com.mojang.brigadier.StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Missing selector type", reader.getString(), reader.getCursor());
            char type = reader.read();
            if (type == 'e') {
                reader.setCursor(start);
                throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Only players may be affected by this command, but the provided selector includes entities", reader.getString(), start);
            }
            if (type != 's' && type != 'p' && type != 'r' && type != 'a') {
                reader.setCursor(start);
                throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Unknown selector type '@" + type + "'", reader.getString(), start);
            }
            if (single && type == 'a') {
                reader.setCursor(start);
                throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one", reader.getString(), start);
            }
            return new net.minecraft.commands.arguments.selector.EntitySelector(null, type);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        // A UUID is taken here as a player name and bracketed selector options are not parsed,
        // unlike Minecraft, which accepts both.
        return new net.minecraft.commands.arguments.selector.EntitySelector(name, ' ');
    }

    @Override
    public <S> java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(
            com.mojang.brigadier.context.CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        // Only online player names are suggested here, unlike Minecraft, which also offers the @
        // selectors.
        if (context.getSource() instanceof net.minecraft.commands.SharedSuggestionProvider provider) {
            return net.minecraft.commands.SharedSuggestionProvider.m_82970_(provider.m_5982_(), builder);
        }
        return com.mojang.brigadier.suggestion.Suggestions.empty();
    }
}
