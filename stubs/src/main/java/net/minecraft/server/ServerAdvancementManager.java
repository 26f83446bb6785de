// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (host type, not rebuilt).
package net.minecraft.server;

/** The advancements the server knows, by id; the stand-in loads none from data, the host may add some. */
public class ServerAdvancementManager {
    private final java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraft.advancements.Advancement> advancements = new java.util.LinkedHashMap<>();

    /** host side: adds an advancement under its id */
    public void add(net.minecraft.advancements.Advancement advancement) {
        advancements.put(advancement.m_138327_(), advancement);
    }

    /** getAdvancement */
    @javax.annotation.Nullable
    public net.minecraft.advancements.Advancement m_136041_(net.minecraft.resources.ResourceLocation id) {
        return advancements.get(id);
    }
}
