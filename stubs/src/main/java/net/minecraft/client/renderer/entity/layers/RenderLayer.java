// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.RenderLayer (host type, not rebuilt).
package net.minecraft.client.renderer.entity.layers;

public abstract class RenderLayer<T extends net.minecraft.world.entity.Entity, M extends net.minecraft.client.model.EntityModel<T>> {
    private final net.minecraft.client.renderer.entity.RenderLayerParent<T, M> renderer;

    public RenderLayer(net.minecraft.client.renderer.entity.RenderLayerParent<T, M> renderer) {
        this.renderer = renderer;
    }

    public M m_117386_() {
        return this.renderer.m_7200_();
    }

    protected net.minecraft.resources.ResourceLocation m_117347_(T entity) {
        return this.renderer.m_5478_(entity);
    }

    public abstract void m_6494_(com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}

