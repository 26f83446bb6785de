// Stand-in for Brigadier's com.mojang.brigadier.ParseResults (host type, not rebuilt).
package com.mojang.brigadier;

/** The outcome of parsing one command line: the context reached, where reading stopped, and the error if it failed. */
public class ParseResults<S> {
    /**
     * Brigadier keeps a map of errors per node (getExceptions) instead of this single error.
     */
    private final com.mojang.brigadier.context.CommandContext<S> context;
    private final StringReader reader;
    private final com.mojang.brigadier.exceptions.CommandSyntaxException exception;

    public ParseResults(com.mojang.brigadier.context.CommandContext<S> context, StringReader reader, com.mojang.brigadier.exceptions.CommandSyntaxException exception) {
        this.context = context;
        this.reader = reader;
        this.exception = exception;
    }

    public com.mojang.brigadier.context.CommandContext<S> getContext() {
        return context;
    }

    public StringReader getReader() {
        return reader;
    }

    /** the reason the input does not make a runnable command, or null */
    public com.mojang.brigadier.exceptions.CommandSyntaxException getException() {
        return exception;
    }
}
