// Stand-in for TerraBlender's terrablender.api.SurfaceRuleManager (host type, not rebuilt).
package terrablender.api;

public class SurfaceRuleManager {
    public enum RuleCategory {
        ;
    }
}
