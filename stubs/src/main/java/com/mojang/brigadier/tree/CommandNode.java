// Stand-in for Brigadier's com.mojang.brigadier.tree.CommandNode (host type, not rebuilt).
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** One node of the command tree: its children (by name), who may use it, and the command run when input ends here. */
public abstract class CommandNode<S> implements Comparable<CommandNode<S>> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private com.mojang.brigadier.Command<S> command;

    protected CommandNode(com.mojang.brigadier.Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public com.mojang.brigadier.Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** adds the node, merging it into an existing child of the same name */
    public void addChild(CommandNode<S> node) {
        if (node instanceof RootCommandNode) throw new UnsupportedOperationException("Cannot add a RootCommandNode as a child to any other CommandNode");
        CommandNode<S> child = children.get(node.getName());
        if (child != null) {
            if (node.getCommand() != null) child.command = node.getCommand();
            for (CommandNode<S> grandchild : node.getChildren()) child.addChild(grandchild);
        } else {
            children.put(node.getName(), node);
        }
    }

    public abstract String getName();

    public abstract String getUsageText();

    /** reads this node's part of the input into the context; throws when the input does not fit */
    public abstract void parse(com.mojang.brigadier.StringReader reader, com.mojang.brigadier.context.CommandContext<S> context) throws com.mojang.brigadier.exceptions.CommandSyntaxException;

    public abstract java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(
            com.mojang.brigadier.context.CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) throws com.mojang.brigadier.exceptions.CommandSyntaxException;

    /** literals sort before arguments, so that a literal that matches is tried first */
    @Override
    public int compareTo(CommandNode<S> other) {
        boolean a = this instanceof LiteralCommandNode;
        boolean b = other instanceof LiteralCommandNode;
        // Two nodes of the same kind always compare equal here; Brigadier then orders them by
        // sorted key.
        if (a == b) return 0;
        return a ? -1 : 1;
    }
}
