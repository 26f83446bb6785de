// Stand-in for TerraBlender's terrablender.api.SurfaceRuleManager (host type, not rebuilt).
package terrablender.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.levelgen.SurfaceRules;

/** The surface rules that mods add, by category and mod id. */
public class SurfaceRuleManager {
    private static final Map<SurfaceRuleManager.RuleCategory, Map<String, SurfaceRules.RuleSource>> RULES = new EnumMap<>(SurfaceRuleManager.RuleCategory.class);

    public static synchronized void addSurfaceRules(SurfaceRuleManager.RuleCategory category, String namespace, SurfaceRules.RuleSource rules) {
        RULES.computeIfAbsent(category, c -> new LinkedHashMap<>()).put(namespace, rules);
    }

    /** The added rules of the category, in the order they came, followed by the fallback. */
    public static synchronized SurfaceRules.RuleSource getNamespacedRules(SurfaceRuleManager.RuleCategory category, SurfaceRules.RuleSource fallback) {
        List<SurfaceRules.RuleSource> all = new ArrayList<>(RULES.getOrDefault(category, Map.of()).values());
        all.add(fallback);
        return SurfaceRules.m_198272_(all.toArray(new SurfaceRules.RuleSource[0]));
    }

    public enum RuleCategory {
        OVERWORLD,
        NETHER;
    }
}
