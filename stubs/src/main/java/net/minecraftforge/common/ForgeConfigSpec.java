// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec (host type, not rebuilt).
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class BooleanValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Boolean> {
    }
    public static class Builder {
    }
    public static class ConfigValue<T> {
    }
    public static class DoubleValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Double> {
    }
    public static class IntValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Integer> {
    }
}
