// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel (host type, not rebuilt).
package net.minecraft.client.model;

public abstract class AgeableListModel<E extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.EntityModel<E> {
    protected AgeableListModel() {
    }

    protected AgeableListModel(java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.renderer.RenderType> renderType) {
        super(renderType);
    }

    /**
     * Every part is drawn at one scale here, while Minecraft scales and offsets the head and body
     * parts separately for baby entities.
     */
    @Override
    public void m_7695_(com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        for (net.minecraft.client.model.geom.ModelPart part : this.m_5607_()) {
            part.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (net.minecraft.client.model.geom.ModelPart part : this.m_5608_()) {
            part.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    protected abstract Iterable<net.minecraft.client.model.geom.ModelPart> m_5607_();

    protected abstract Iterable<net.minecraft.client.model.geom.ModelPart> m_5608_();
}

