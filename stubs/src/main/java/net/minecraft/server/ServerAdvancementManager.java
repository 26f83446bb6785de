// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (host type, not rebuilt).
package net.minecraft.server;

/** The advancements the server knows, by id: data/<ns>/advancements/**.json on the class path (criteria, their triggers and requirements). */
public class ServerAdvancementManager {
    private final java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraft.advancements.Advancement> advancements = new java.util.LinkedHashMap<>();

    public ServerAdvancementManager() {
        net.minecraft.core.registries.BuiltInRegistries.readData("advancements").forEach((id, json) -> {
            java.util.Map<String, String> triggers = new java.util.LinkedHashMap<>();
            // Only the triggers and requirements are read, unlike Minecraft, which also reads
            // conditions, parent, display and rewards.
            json.getAsJsonObject("criteria").entrySet().forEach(e -> triggers.put(e.getKey(), e.getValue().getAsJsonObject().get("trigger").getAsString()));
            String[][] requirements;
            if (json.has("requirements")) {
                com.google.gson.JsonArray groups = json.getAsJsonArray("requirements");
                requirements = new String[groups.size()][];
                for (int i = 0; i < groups.size(); i++) {
                    com.google.gson.JsonArray group = groups.get(i).getAsJsonArray();
                    requirements[i] = new String[group.size()];
                    for (int j = 0; j < group.size(); j++) requirements[i][j] = group.get(j).getAsString();
                }
            } else {
                // vanilla's default: every criterion is needed
                requirements = triggers.keySet().stream().map(c -> new String[] {c}).toArray(String[][]::new);
            }
            this.add(new net.minecraft.advancements.Advancement(id, requirements, triggers));
        });
    }

    /** host side: every advancement known */
    public java.util.Collection<net.minecraft.advancements.Advancement> getAllAdvancements() {
        return advancements.values();
    }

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
