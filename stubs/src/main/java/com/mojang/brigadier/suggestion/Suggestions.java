// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions (host type, not rebuilt).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    public boolean isEmpty() {
        return suggestions.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** merges several, dropping duplicates, sorted by text */
    public static Suggestions merge(String command, Collection<Suggestions> input) {
        // The command goes unused: Brigadier widens each suggestion to one shared range of it
        // before sorting, while here each suggestion keeps its own start.
        LinkedHashSet<Suggestion> all = new LinkedHashSet<>();
        for (Suggestions s : input) all.addAll(s.getList());
        List<Suggestion> list = new ArrayList<>(all);
        list.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return new Suggestions(list);
    }

    @Override
    public String toString() {
        return "Suggestions{" + suggestions + "}";
    }
}
