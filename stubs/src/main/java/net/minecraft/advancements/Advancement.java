// Stand-in for Minecraft's net.minecraft.advancements.Advancement (host type, not rebuilt).
package net.minecraft.advancements;

public class Advancement {
    private final net.minecraft.resources.ResourceLocation id;
    private final String[][] requirements;
    private final java.util.Map<String, String> triggers;

    /** host side: an advancement with its criteria in requirement groups (one criterion of each group completes it) */
    public Advancement(net.minecraft.resources.ResourceLocation id, String[][] requirements) {
        this(id, requirements, java.util.Map.of());
    }

    /** host side: the same, with the trigger id of each criterion (as its JSON names it) */
    public Advancement(net.minecraft.resources.ResourceLocation id, String[][] requirements, java.util.Map<String, String> triggers) {
        this.id = id;
        this.requirements = requirements;
        this.triggers = triggers;
    }

    /** host side: the criteria whose trigger is the given one, e.g. minecraft:tick */
    public java.util.List<String> criteriaWithTrigger(String trigger) {
        java.util.List<String> found = new java.util.ArrayList<>();
        this.triggers.forEach((criterion, t) -> { if (t.equals(trigger)) found.add(criterion); });
        return found;
    }

    /** getId */
    public net.minecraft.resources.ResourceLocation m_138327_() {
        return id;
    }

    /** getRequirements */
    public String[][] m_138325_() {
        return requirements;
    }

    @Override
    public String toString() {
        return "Advancement{" + id + "}";
    }
}
