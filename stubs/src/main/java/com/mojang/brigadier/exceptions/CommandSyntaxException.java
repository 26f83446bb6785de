// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (host type, not rebuilt).
package com.mojang.brigadier.exceptions;

/** A command that cannot be parsed or run; the message says why, the cursor (or -1) where in the input. */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /**
     * Brigadier builds this from an exception type and a Message, not from plain strings.
     */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, true, false);
        this.input = input;
        this.cursor = cursor;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return super.getMessage();
        int c = Math.min(input.length(), cursor);
        String before = c > 10 ? "..." + input.substring(c - 10, c) : input.substring(0, c);
        return super.getMessage() + " at position " + cursor + ": " + before + "<--[HERE]";
    }
}
