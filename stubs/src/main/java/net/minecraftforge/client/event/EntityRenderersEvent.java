// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/**
 * Extends Event without implementing IModBusEvent in this stub, unlike Forge's
 * EntityRenderersEvent, which implements it because the mod bus accepts only events of that type.
 */
public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    protected EntityRenderersEvent() {
    }

    /** Posted on the mod bus; each layer definition goes into the client's EntityModelSet, where models bake it. */
    public static class RegisterLayerDefinitions extends net.minecraftforge.client.event.EntityRenderersEvent {
        public RegisterLayerDefinitions() {
        }

        public void registerLayerDefinition(net.minecraft.client.model.geom.ModelLayerLocation layerLocation, java.util.function.Supplier<net.minecraft.client.model.geom.builders.LayerDefinition> supplier) {
            net.minecraft.client.Minecraft.m_91087_().m_167973_().register(layerLocation, supplier);
        }
    }

    /** Posted on the mod bus; each provider goes to vanilla's renderer tables, from which the renderers are built. */
    public static class RegisterRenderers extends net.minecraftforge.client.event.EntityRenderersEvent {
        public RegisterRenderers() {
        }

        public <T extends net.minecraft.world.entity.Entity> void registerEntityRenderer(net.minecraft.world.entity.EntityType<? extends T> entityType, net.minecraft.client.renderer.entity.EntityRendererProvider<T> entityRendererProvider) {
            net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(entityType, entityRendererProvider);
        }

        public <T extends net.minecraft.world.level.block.entity.BlockEntity> void registerBlockEntityRenderer(net.minecraft.world.level.block.entity.BlockEntityType<? extends T> blockEntityType, net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider<T> blockEntityRendererProvider) {
            net.minecraft.client.renderer.blockentity.BlockEntityRenderers.m_173590_(blockEntityType, blockEntityRendererProvider);
        }
    }

    /** Posted on the mod bus once the renderers are built, so that handlers can add layers to them. */
    public static class AddLayers extends net.minecraftforge.client.event.EntityRenderersEvent {
        private final java.util.Map<net.minecraft.world.entity.EntityType<?>, net.minecraft.client.renderer.entity.EntityRenderer<?>> renderers;
        private final java.util.Map<String, net.minecraft.client.renderer.entity.EntityRenderer<? extends net.minecraft.world.entity.player.Player>> skinMap;
        private final net.minecraft.client.renderer.entity.EntityRendererProvider.Context context;

        public AddLayers(java.util.Map<net.minecraft.world.entity.EntityType<?>, net.minecraft.client.renderer.entity.EntityRenderer<?>> renderers, java.util.Map<String, net.minecraft.client.renderer.entity.EntityRenderer<? extends net.minecraft.world.entity.player.Player>> playerRenderers, net.minecraft.client.renderer.entity.EntityRendererProvider.Context context) {
            this.renderers = renderers;
            this.skinMap = playerRenderers;
            this.context = context;
        }

        public java.util.Set<String> getSkins() {
            return this.skinMap.keySet();
        }

        /** The player renderer of the skin model ("default" or "slim"), or null. */
        @javax.annotation.Nullable
        @SuppressWarnings("unchecked")
        public <R extends net.minecraft.client.renderer.entity.EntityRenderer<? extends net.minecraft.world.entity.player.Player>> R getSkin(String skinName) {
            return (R) this.skinMap.get(skinName);
        }

        @javax.annotation.Nullable
        @SuppressWarnings("unchecked")
        public <T extends net.minecraft.world.entity.LivingEntity, R extends net.minecraft.client.renderer.entity.LivingEntityRenderer<T, ? extends net.minecraft.client.model.EntityModel<T>>> R getRenderer(net.minecraft.world.entity.EntityType<? extends T> entityType) {
            return (R) this.renderers.get(entityType);
        }

        public net.minecraft.client.model.geom.EntityModelSet getEntityModels() {
            return net.minecraft.client.Minecraft.m_91087_().m_167973_();
        }

        public net.minecraft.client.renderer.entity.EntityRendererProvider.Context getContext() {
            return this.context;
        }
    }
}
