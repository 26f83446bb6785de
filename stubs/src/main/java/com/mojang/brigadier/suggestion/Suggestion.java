// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion (host type, not rebuilt).
package com.mojang.brigadier.suggestion;

/** One completion: the text that replaces the input from {@link #getStart()} on. */
public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    /** the whole input with this suggestion applied */
    public String apply(String input) {
        // Drops all input after start; Brigadier keeps the text past the range.
        return input.substring(0, Math.min(start, input.length())) + text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion s && s.start == start && s.text.equals(text);
    }

    @Override
    public int hashCode() {
        return 31 * start + text.hashCode();
    }

    @Override
    public String toString() {
        return "Suggestion{start=" + start + ", text='" + text + "'}";
    }
}
