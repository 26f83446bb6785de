// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext (host type, not rebuilt).
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final java.util.Map<String, Object> arguments;
    private com.mojang.brigadier.Command<S> command;
    private final java.util.List<com.mojang.brigadier.tree.CommandNode<S>> nodes;

    public CommandContext(S source, String input) {
        this(source, input, new java.util.LinkedHashMap<>(), null, new java.util.ArrayList<>());
    }

    private CommandContext(S source, String input, java.util.Map<String, Object> arguments, com.mojang.brigadier.Command<S> command,
            java.util.List<com.mojang.brigadier.tree.CommandNode<S>> nodes) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
        this.nodes = nodes;
    }

    /** a copy whose arguments and nodes can grow on their own (used while parsing) */
    public CommandContext<S> copy() {
        return new CommandContext<>(source, input, new java.util.LinkedHashMap<>(arguments), command, new java.util.ArrayList<>(nodes));
    }

    /**
     * This changes and returns the context itself, storing the bare value; in Brigadier a separate
     * builder assembles contexts and each argument keeps its text range.
     */
    public CommandContext<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    public CommandContext<S> withNode(com.mojang.brigadier.tree.CommandNode<S> node) {
        nodes.add(node);
        this.command = node.getCommand();
        return this;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public com.mojang.brigadier.Command<S> getCommand() {
        return command;
    }

    /**
     * Holds the plain nodes without the text each one matched, unlike Brigadier's, whose list
     * holds parsed nodes with their ranges.
     */
    public java.util.List<com.mojang.brigadier.tree.CommandNode<S>> getNodes() {
        return nodes;
    }

    public boolean hasNodes() {
        return !nodes.isEmpty();
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = arguments.get(name);
        Class<?> boxed = clazz;
        if (clazz.isPrimitive()) {
            if (clazz == int.class) boxed = Integer.class;
            else if (clazz == double.class) boxed = Double.class;
            else if (clazz == float.class) boxed = Float.class;
            else if (clazz == long.class) boxed = Long.class;
            else if (clazz == boolean.class) boxed = Boolean.class;
            else if (clazz == short.class) boxed = Short.class;
            else if (clazz == byte.class) boxed = Byte.class;
            else if (clazz == char.class) boxed = Character.class;
        }
        if (!boxed.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) result;
    }
}
