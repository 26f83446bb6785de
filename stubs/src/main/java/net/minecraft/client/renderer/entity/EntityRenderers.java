// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class EntityRenderers {
    private static final java.util.Map<net.minecraft.world.entity.EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new java.util.LinkedHashMap<>();

    public static <T extends net.minecraft.world.entity.Entity> void m_174036_(net.minecraft.world.entity.EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        synchronized (PROVIDERS) {
            PROVIDERS.put(type, provider);
        }
    }

    /** Every registered provider builds its renderer; a provider that fails is reported with its type. */
    public static java.util.Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        java.util.Map<net.minecraft.world.entity.EntityType<?>, EntityRendererProvider<?>> providers;
        synchronized (PROVIDERS) {
            providers = new java.util.LinkedHashMap<>(PROVIDERS);
        }
        java.util.Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> renderers = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<net.minecraft.world.entity.EntityType<?>, EntityRendererProvider<?>> entry : providers.entrySet()) {
            try {
                renderers.put(entry.getKey(), entry.getValue().m_174009_(context));
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to create model for " + entry.getKey(), e);
            }
        }
        // The returned map can be changed here, unlike Minecraft's, which builds an immutable map.
        return renderers;
    }

    /** The two player renderers, by skin model name. */
    public static java.util.Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> m_174051_(EntityRendererProvider.Context context) {
        java.util.Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> skins = new java.util.LinkedHashMap<>();
        // A failing player renderer is not wrapped here; Minecraft wraps the failure with the skin
        // model name and returns an immutable map.
        skins.put("default", new net.minecraft.client.renderer.entity.player.PlayerRenderer(context, false));
        skins.put("slim", new net.minecraft.client.renderer.entity.player.PlayerRenderer(context, true));
        return skins;
    }
}

