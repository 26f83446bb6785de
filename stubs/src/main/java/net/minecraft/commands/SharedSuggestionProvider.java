// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider (host type, not rebuilt).
package net.minecraft.commands;

public interface SharedSuggestionProvider {
    /** getOnlinePlayerNames */
    java.util.Collection<String> m_5982_();

    /** matchesSubStr: the input starts the text or one of its '_'-separated parts */
    static boolean m_82949_(String input, String text) {
        for (int i = 0; !text.startsWith(input, i); i++) {
            i = text.indexOf('_', i);
            if (i < 0) return false;
        }
        return true;
    }

    /** suggest(Iterable, builder) */
    static java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> m_82970_(Iterable<String> candidates, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(java.util.Locale.ROOT);
        for (String candidate : candidates) {
            if (m_82949_(remaining, candidate.toLowerCase(java.util.Locale.ROOT))) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }
}
