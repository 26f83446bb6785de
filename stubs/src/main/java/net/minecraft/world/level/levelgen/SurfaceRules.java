// Stand-in for Minecraft's net.minecraft.world.level.levelgen.SurfaceRules (host type, not rebuilt).
package net.minecraft.world.level.levelgen;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/** Surface rules as the data the game builds from them; the stand-in generates no surface, so they are kept, not run. */
public class SurfaceRules {
    public static final SurfaceRules.ConditionSource f_189375_ = new SurfaceRules.StoneDepthCheck(0, false, 0, true);
    public static final SurfaceRules.ConditionSource f_189376_ = new SurfaceRules.StoneDepthCheck(0, true, 0, true);

    public static SurfaceRules.RuleSource m_189390_(BlockState state) {
        return new SurfaceRules.StateRule(state);
    }

    public static SurfaceRules.RuleSource m_198272_(SurfaceRules.RuleSource... rules) {
        if (rules.length == 0) throw new IllegalArgumentException("Need at least 1 rule for a sequence");
        return new SurfaceRules.SequenceRuleSource(List.of(rules));
    }

    public static SurfaceRules.RuleSource m_189394_(SurfaceRules.ConditionSource condition, SurfaceRules.RuleSource rule) {
        return new SurfaceRules.TestRuleSource(condition, rule);
    }

    @SafeVarargs
    public static SurfaceRules.ConditionSource m_189416_(ResourceKey<Biome>... biomes) {
        return new SurfaceRules.BiomeConditionSource(List.of(biomes));
    }

    public static SurfaceRules.ConditionSource m_189409_(ResourceKey<NormalNoise.NoiseParameters> noise, double min) {
        return new SurfaceRules.NoiseThresholdConditionSource(noise, min, Double.MAX_VALUE);
    }

    public interface ConditionSource {
    }

    public interface RuleSource {
    }

    public record StateRule(BlockState state) implements SurfaceRules.RuleSource {
    }

    public record SequenceRuleSource(List<SurfaceRules.RuleSource> sequence) implements SurfaceRules.RuleSource {
    }

    public record TestRuleSource(SurfaceRules.ConditionSource ifTrue, SurfaceRules.RuleSource thenRun) implements SurfaceRules.RuleSource {
    }

    public record BiomeConditionSource(List<ResourceKey<Biome>> biomes) implements SurfaceRules.ConditionSource {
    }

    public record NoiseThresholdConditionSource(ResourceKey<NormalNoise.NoiseParameters> noise, double minThreshold, double maxThreshold) implements SurfaceRules.ConditionSource {
    }

    /**
     * Minecraft's check takes a cave-surface value for its last field; this stub holds a boolean,
     * true for floor.
     */
    public record StoneDepthCheck(int offset, boolean addSurfaceDepth, int secondaryDepthRange, boolean floor) implements SurfaceRules.ConditionSource {
    }
}
