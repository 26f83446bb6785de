// Stand-in for Brigadier's com.mojang.brigadier.arguments.StringArgumentType (host type, not rebuilt).
package com.mojang.brigadier.arguments;

public class StringArgumentType implements com.mojang.brigadier.arguments.ArgumentType<String> {
    public enum StringType {
        SINGLE_WORD,
        QUOTABLE_PHRASE,
        GREEDY_PHRASE
    }

    private final StringType type;

    private StringArgumentType(StringType type) {
        this.type = type;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(StringType.SINGLE_WORD);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(StringType.QUOTABLE_PHRASE);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(StringType.GREEDY_PHRASE);
    }

    public static String getString(com.mojang.brigadier.context.CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public StringType getType() {
        return type;
    }

    @Override
    public String parse(com.mojang.brigadier.StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (type == StringType.GREEDY_PHRASE) {
            String text = reader.getRemaining();
            reader.setCursor(reader.getString().length());
            return text;
        }
        if (type == StringType.SINGLE_WORD) return reader.readUnquotedString();
        return reader.readString();
    }
}
