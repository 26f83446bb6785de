// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements (host type, not rebuilt).
package net.minecraft.server;

/** One player's progress on each advancement. */
public class PlayerAdvancements {
    private final net.minecraft.server.level.ServerPlayer player;
    private final java.util.Map<net.minecraft.advancements.Advancement, net.minecraft.advancements.AdvancementProgress> progress = new java.util.LinkedHashMap<>();

    public PlayerAdvancements(net.minecraft.server.level.ServerPlayer player) {
        this.player = player;
    }

    /** getOrStartProgress */
    public net.minecraft.advancements.AdvancementProgress m_135996_(net.minecraft.advancements.Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new net.minecraft.advancements.AdvancementProgress(a.m_138325_()));
    }

    /** host side: the minecraft:tick trigger, which the player's tick fires (vanilla's CriteriaTriggers.TICK) */
    public void tick() {
        for (net.minecraft.advancements.Advancement advancement : player.f_8924_.m_129889_().getAllAdvancements()) {
            for (String criterion : advancement.criteriaWithTrigger("minecraft:tick")) this.m_135988_(advancement, criterion);
        }
    }

    /** award: grants the criterion; true when it was not granted before */
    public boolean m_135988_(net.minecraft.advancements.Advancement advancement, String criterion) {
        // Only the progress changes here, unlike Minecraft, which also grants rewards when the
        // advancement is done.
        return m_135996_(advancement).m_8196_(criterion);
    }
}
