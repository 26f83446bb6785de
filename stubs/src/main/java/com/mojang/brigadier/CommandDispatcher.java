// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (host type, not rebuilt).
package com.mojang.brigadier;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private final com.mojang.brigadier.tree.RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new com.mojang.brigadier.tree.RootCommandNode<>());
    }

    public CommandDispatcher(com.mojang.brigadier.tree.RootCommandNode<S> root) {
        this.root = root;
    }

    public com.mojang.brigadier.tree.RootCommandNode<S> getRoot() {
        return root;
    }

    public com.mojang.brigadier.tree.LiteralCommandNode<S> register(com.mojang.brigadier.builder.LiteralArgumentBuilder<S> command) {
        com.mojang.brigadier.tree.LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public int execute(String input, S source) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs the one command the parse reached and returns its value; no redirects, forks or result
     * consumers are followed here, though Brigadier's execute handles them.
     */
    public int execute(ParseResults<S> parse) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (parse.getException() != null) throw parse.getException();
        com.mojang.brigadier.context.CommandContext<S> context = parse.getContext();
        return context.getCommand().run(context);
    }

    /**
     * This parse fails with one syntax error whenever the input does not end on a node with a
     * command. Brigadier instead keeps the partial parse and leaves the unknown or incomplete
     * command error to execute.
     */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        com.mojang.brigadier.context.CommandContext<S> context = new com.mojang.brigadier.context.CommandContext<>(source, command);
        Object result = parseNodes(root, reader, context);
        if (result instanceof com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            return new ParseResults<>(context, reader, e);
        }
        @SuppressWarnings("unchecked")
        Object[] ok = (Object[]) result;
        return new ParseResults<>((com.mojang.brigadier.context.CommandContext<S>) ok[0], (StringReader) ok[1], null);
    }

    /** tries the children of the node (literals first); a full parse that ends on a node with a command wins */
    private Object parseNodes(com.mojang.brigadier.tree.CommandNode<S> node, StringReader original, com.mojang.brigadier.context.CommandContext<S> context) {
        S source = context.getSource();
        if (!original.canRead()) {
            if (node != root && node.getCommand() != null) return new Object[]{context, original};
            return new com.mojang.brigadier.exceptions.CommandSyntaxException("Unknown or incomplete command, see below for error", original.getString(), original.getCursor());
        }
        int start = original.getCursor();
        if (node != root) {
            if (original.peek() != ARGUMENT_SEPARATOR_CHAR) {
                return new com.mojang.brigadier.exceptions.CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", original.getString(), start);
            }
            start++;
        }
        java.util.List<com.mojang.brigadier.tree.CommandNode<S>> children = new java.util.ArrayList<>(node.getChildren());
        children.sort(null);
        com.mojang.brigadier.exceptions.CommandSyntaxException best = null;
        for (com.mojang.brigadier.tree.CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            reader.setCursor(start);
            com.mojang.brigadier.context.CommandContext<S> childContext = context.copy();
            try {
                child.parse(reader, childContext);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                }
            } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                // Only the failure that read furthest is kept, so one error comes back; Brigadier
                // keeps an error for each child node that failed.
                if (best == null || e.getCursor() > best.getCursor()) best = e;
                continue;
            }
            childContext.withNode(child);
            Object result = parseNodes(child, reader, childContext);
            if (result instanceof Object[]) return result;
            com.mojang.brigadier.exceptions.CommandSyntaxException e = (com.mojang.brigadier.exceptions.CommandSyntaxException) result;
            if (best == null || e.getCursor() >= best.getCursor()) best = e;
        }
        if (best != null) return best;
        return new com.mojang.brigadier.exceptions.CommandSyntaxException("Unknown or incomplete command, see below for error", original.getString(), start);
    }

    /** the completions for the last (partial) word of the input, from the node that the words before it reach */
    public java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        S source = parse.getContext().getSource();
        int lastSpace = input.lastIndexOf(ARGUMENT_SEPARATOR_CHAR);
        com.mojang.brigadier.tree.CommandNode<S> node = root;
        com.mojang.brigadier.context.CommandContext<S> context = new com.mojang.brigadier.context.CommandContext<>(source, input);
        int start = 0;
        if (lastSpace >= 0) {
            com.mojang.brigadier.context.CommandContext<S> reached = walk(input.substring(0, lastSpace), source);
            if (reached == null || !reached.hasNodes()) return com.mojang.brigadier.suggestion.Suggestions.empty();
            context = reached;
            node = reached.getNodes().get(reached.getNodes().size() - 1);
            start = lastSpace + 1;
        }
        java.util.List<com.mojang.brigadier.suggestion.Suggestions> all = new java.util.ArrayList<>();
        for (com.mojang.brigadier.tree.CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                all.add(child.listSuggestions(context, new com.mojang.brigadier.suggestion.SuggestionsBuilder(input, start)).join());
            } catch (com.mojang.brigadier.exceptions.CommandSyntaxException ignored) {
            }
        }
        return java.util.concurrent.CompletableFuture.completedFuture(com.mojang.brigadier.suggestion.Suggestions.merge(input, all));
    }

    /** follows the words of a prefix down the tree even where no command ends; null when a word fits no child */
    private com.mojang.brigadier.context.CommandContext<S> walk(String prefix, S source) {
        StringReader reader = new StringReader(prefix);
        com.mojang.brigadier.context.CommandContext<S> context = new com.mojang.brigadier.context.CommandContext<>(source, prefix);
        com.mojang.brigadier.tree.CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ARGUMENT_SEPARATOR_CHAR) return null;
                reader.skip();
            }
            java.util.List<com.mojang.brigadier.tree.CommandNode<S>> children = new java.util.ArrayList<>(node.getChildren());
            children.sort(null);
            com.mojang.brigadier.tree.CommandNode<S> next = null;
            for (com.mojang.brigadier.tree.CommandNode<S> child : children) {
                if (!child.canUse(source)) continue;
                StringReader r = new StringReader(reader);
                com.mojang.brigadier.context.CommandContext<S> c = context.copy();
                try {
                    child.parse(r, c);
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    continue;
                }
                if (r.canRead() && r.peek() != ARGUMENT_SEPARATOR_CHAR) continue;
                reader.setCursor(r.getCursor());
                context = c.withNode(child);
                next = child;
                break;
            }
            if (next == null) return null;
            node = next;
        }
        return context;
    }
}
