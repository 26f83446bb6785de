// Stand-in for Minecraft's net.minecraft.world.level.levelgen.SurfaceRules (host type, not rebuilt).
package net.minecraft.world.level.levelgen;

public class SurfaceRules {
    public interface ConditionSource {
    }
    public interface RuleSource {
    }
}
