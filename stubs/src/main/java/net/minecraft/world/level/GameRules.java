// Stand-in for Minecraft's net.minecraft.world.level.GameRules (host type, not rebuilt).
package net.minecraft.world.level;

public class GameRules {
    public static class BooleanValue {
    }
    public enum Category {
        ;
    }
    public static class Key<T> {
    }
}
