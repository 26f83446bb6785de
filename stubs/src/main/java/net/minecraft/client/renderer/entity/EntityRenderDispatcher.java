// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
    public net.minecraft.client.Camera f_114358_;
    private final net.minecraft.client.Minecraft minecraft;
    private final ItemRenderer itemRenderer;
    private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher;
    private final net.minecraft.client.renderer.ItemInHandRenderer itemInHandRenderer;
    private final net.minecraft.client.gui.Font font;
    private final net.minecraft.client.model.geom.EntityModelSet entityModels;
    public java.util.Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> f_114362_ = java.util.Map.of();
    private java.util.Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> playerRenderers = java.util.Map.of();

    public EntityRenderDispatcher(net.minecraft.client.Minecraft minecraft, ItemRenderer itemRenderer, net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher, net.minecraft.client.gui.Font font, net.minecraft.client.model.geom.EntityModelSet entityModels) {
        this.minecraft = minecraft;
        this.itemRenderer = itemRenderer;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.itemInHandRenderer = new net.minecraft.client.renderer.ItemInHandRenderer(itemRenderer);
        this.font = font;
        this.entityModels = entityModels;
    }

    public net.minecraft.client.renderer.ItemInHandRenderer m_234586_() {
        return this.itemInHandRenderer;
    }

    /**
     * Host side, standing for m_6213_ onResourceManagerReload: one renderer per entity type from the
     * registered providers and the two player renderers, then Forge's AddLayers on the mod bus.
     */
    public void reload() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, this.itemRenderer, this.blockRenderDispatcher, this.itemInHandRenderer, this.minecraft.m_91304_(), this.entityModels, this.font);
        this.f_114362_ = EntityRenderers.m_174049_(context);
        this.playerRenderers = EntityRenderers.m_174051_(context);
        net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus().post(new net.minecraftforge.client.event.EntityRenderersEvent.AddLayers(this.f_114362_, this.playerRenderers, context));
    }

    public java.util.Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> getSkinMap() {
        return this.playerRenderers;
    }

    /** The renderer of the entity's type; a client player gets the player renderer of its skin model. */
    @SuppressWarnings("unchecked")
    public <T extends net.minecraft.world.entity.Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof net.minecraft.client.player.AbstractClientPlayer) {
            // The "default" renderer is always chosen, so a slim-skinned player is drawn with the
            // default model; Minecraft picks the renderer by the player's skin model name and
            // falls back to "default".
            EntityRenderer<? extends net.minecraft.world.entity.player.Player> renderer = this.playerRenderers.get("default");
            if (renderer != null) {
                return (EntityRenderer<? super T>) renderer;
            }
        }
        return (EntityRenderer<? super T>) this.f_114362_.get(entity.m_6095_());
    }

    public org.joml.Quaternionf m_253208_() {
        // With no camera set, an identity rotation is returned here; Minecraft returns the
        // orientation it stored when the dispatcher was prepared for the frame.
        return this.f_114358_ == null ? new org.joml.Quaternionf() : this.f_114358_.m_253121_();
    }

    /** Host side: renders one entity through its renderer; nothing is drawn. */
    public <E extends net.minecraft.world.entity.Entity> void m_114384_(E entity, double x, double y, double z, float yRot, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = this.m_114382_(entity);
        if (renderer == null) {
            return;
        }
        // Only the renderer is called here; Minecraft also applies the renderer's render offset,
        // draws shadow, fire and debug hitboxes, and reports a failed render as a crash.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yRot, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
