// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderers (host type, not rebuilt).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderers {
    private static final java.util.Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new java.util.LinkedHashMap<>();

    public static <T extends net.minecraft.world.level.block.entity.BlockEntity> void m_173590_(net.minecraft.world.level.block.entity.BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        synchronized (PROVIDERS) {
            PROVIDERS.put(type, provider);
        }
    }

    /** Every registered provider builds its renderer. */
    public static java.util.Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRenderer<?>> m_173598_(BlockEntityRendererProvider.Context context) {
        java.util.Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRendererProvider<?>> providers;
        synchronized (PROVIDERS) {
            providers = new java.util.LinkedHashMap<>(PROVIDERS);
        }
        java.util.Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRendererProvider<?>> entry : providers.entrySet()) {
            try {
                renderers.put(entry.getKey(), entry.getValue().m_173570_(context));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to create model for " + entry.getKey(), e);
            }
        }
        // The returned map can be changed here, unlike Minecraft's, which builds an immutable map
        // of the renderers.
        return renderers;
    }
}
