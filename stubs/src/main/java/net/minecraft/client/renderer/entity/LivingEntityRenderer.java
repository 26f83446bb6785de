// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public abstract class LivingEntityRenderer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.EntityRenderer<T> implements net.minecraft.client.renderer.entity.RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final java.util.List<net.minecraft.client.renderer.entity.layers.RenderLayer<T, M>> f_115291_ = new java.util.ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> layer) {
        return this.f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return this.f_115290_;
    }

    /** Poses the model from the entity, sends it and its layers to the buffer (nothing is drawn). */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderLivingEvent.Pre<T, M>(entity, this, partialTick, poseStack, buffer, packedLight))) {
            return;
        }
        poseStack.m_85836_();
        this.f_115290_.f_102609_ = entity.m_20159_();
        // The body yaw is the passed yaw here; Minecraft interpolates the entity's own body
        // rotation and applies its death and sleep rotations.
        float bodyRot = entityYaw;
        float netHeadYaw = entity.m_5675_(partialTick) - bodyRot;
        float headPitch = entity.m_5686_(partialTick);
        float ageInTicks = entity.f_19797_ + partialTick;
        poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(180.0F - bodyRot));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        this.m_7546_(entity, poseStack, partialTick);
        poseStack.m_85837_(0.0D, -1.501F, 0.0D);
        // Limb swing stays zero here; Minecraft reads it from the entity's walk animation.
        float limbSwing = 0.0F;
        float limbSwingAmount = 0.0F;
        this.f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        this.f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Translucent is always false and glowing is ignored below, so an invisible entity gets
        // null; Minecraft gives it a translucent or outline render type.
        net.minecraft.client.renderer.RenderType renderType = this.m_7225_(entity, !entity.m_20145_(), false, entity.m_142038_());
        if (renderType != null) {
            com.mojang.blaze3d.vertex.VertexConsumer consumer = buffer.m_6299_(renderType);
            this.f_115290_.m_7695_(poseStack, consumer, packedLight, m_115338_(entity, this.m_6931_(entity, partialTick)), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        // Layers run for every entity here; Minecraft skips them for spectators.
        for (net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> layer : this.f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderLivingEvent.Post<T, M>(entity, this, partialTick, poseStack, buffer, packedLight));
    }

    protected net.minecraft.client.renderer.RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        net.minecraft.resources.ResourceLocation texture = this.m_5478_(entity);
        if (translucent) {
            return net.minecraft.client.renderer.RenderType.m_110473_(texture);
        }
        if (bodyVisible) {
            return this.f_115290_.m_103119_(texture);
        }
        return null;
    }

    public static int m_115338_(net.minecraft.world.entity.LivingEntity entity, float whiteOverlayProgress) {
        // Only hurt time selects v 3 here; Minecraft also selects it while the entity is dying.
        return net.minecraft.client.renderer.texture.OverlayTexture.m_118093_((int) (whiteOverlayProgress * 15.0F), entity.f_20916_ > 0 ? 3 : 10);
    }

    protected float m_6931_(T entity, float partialTick) {
        return 0.0F;
    }

    protected void m_7546_(T entity, com.mojang.blaze3d.vertex.PoseStack poseStack, float partialTick) {
    }
}

