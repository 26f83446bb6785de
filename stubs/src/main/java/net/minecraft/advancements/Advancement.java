// Stand-in for Minecraft's net.minecraft.advancements.Advancement (host type, not rebuilt).
package net.minecraft.advancements;

public class Advancement {
    private final net.minecraft.resources.ResourceLocation id;
    private final String[][] requirements;

    /** host side: an advancement with its criteria in requirement groups (one criterion of each group completes it) */
    public Advancement(net.minecraft.resources.ResourceLocation id, String[][] requirements) {
        this.id = id;
        this.requirements = requirements;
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
