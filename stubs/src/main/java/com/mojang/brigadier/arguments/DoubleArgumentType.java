// Stand-in for Brigadier's com.mojang.brigadier.arguments.DoubleArgumentType (host type, not rebuilt).
package com.mojang.brigadier.arguments;

public class DoubleArgumentType implements com.mojang.brigadier.arguments.ArgumentType<Double> {
    private final double minimum;
    private final double maximum;

    private DoubleArgumentType(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static DoubleArgumentType doubleArg() {
        return doubleArg(-Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min) {
        return doubleArg(min, Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(com.mojang.brigadier.context.CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(com.mojang.brigadier.StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        int start = reader.getCursor();
        double result = reader.readDouble();
        if (result < minimum) {
            reader.setCursor(start);
            throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Double must not be less than " + minimum + ", found " + result, reader.getString(), start);
        }
        if (result > maximum) {
            reader.setCursor(start);
            throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Double must not be more than " + maximum + ", found " + result, reader.getString(), start);
        }
        return result;
    }
}
