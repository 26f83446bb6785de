// Stand-in for Minecraft's net.minecraft.client.model.Model (host type, not rebuilt).
package net.minecraft.client.model;

public abstract class Model {
    protected final java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.renderer.RenderType> f_103107_;

    public Model(java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.renderer.RenderType> renderType) {
        this.f_103107_ = renderType;
    }

    public final net.minecraft.client.renderer.RenderType m_103119_(net.minecraft.resources.ResourceLocation location) {
        return this.f_103107_.apply(location);
    }

    public abstract void m_7695_(com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha);
}

