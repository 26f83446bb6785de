// Stand-in for Brigadier's com.mojang.brigadier.suggestion.SuggestionsBuilder (host type, not rebuilt).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
        this.remaining = input.substring(start);
    }

    public String getInput() {
        return input;
    }

    public int getStart() {
        return start;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getRemainingLowerCase() {
        return remaining.toLowerCase(Locale.ROOT);
    }

    public Suggestions build() {
        // Unlike Brigadier, whose build sorts the suggestions and drops duplicates, this stub
        // keeps them in the order and number suggested.
        return new Suggestions(new ArrayList<>(result));
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }

    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(remaining)) result.add(new Suggestion(start, text));
        return this;
    }

    public SuggestionsBuilder suggest(int value) {
        result.add(new Suggestion(start, Integer.toString(value)));
        return this;
    }
}
