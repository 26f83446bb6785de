// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoEntityRenderer (host type, not rebuilt).
package software.bernie.geckolib.renderer;

public class GeoEntityRenderer<T extends net.minecraft.world.entity.Entity & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
    protected final software.bernie.geckolib.model.GeoModel<T> model;
    protected T animatable;
    protected float scaleWidth = 1.0F;
    protected float scaleHeight = 1.0F;

    public GeoEntityRenderer(net.minecraft.client.renderer.entity.EntityRendererProvider.Context renderManager, software.bernie.geckolib.model.GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    public software.bernie.geckolib.model.GeoModel<T> getGeoModel() {
        return this.model;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    public long getInstanceId(T animatable) {
        return animatable.m_19879_();
    }

    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(T animatable) {
        return this.model.getTextureResource(animatable);
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        return this.withScale(scale, scale);
    }

    public GeoEntityRenderer<T> withScale(float scaleWidth, float scaleHeight) {
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        return this;
    }

    public net.minecraft.client.renderer.RenderType getRenderType(T animatable, net.minecraft.resources.ResourceLocation texture, net.minecraft.client.renderer.MultiBufferSource bufferSource, float partialTick) {
        return this.model.getRenderType(animatable, texture);
    }

    public software.bernie.geckolib.core.object.Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return software.bernie.geckolib.core.object.Color.WHITE;
    }

    /** Runs the model's animations for this entity; the bones would go to the buffer, nothing is drawn. */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource bufferSource, int packedLight) {
        this.animatable = entity;
        poseStack.m_85836_();
        poseStack.m_85841_(this.scaleWidth, this.scaleHeight, this.scaleWidth);
        net.minecraft.client.renderer.RenderType renderType = this.getRenderType(entity, this.m_5478_(entity), bufferSource, partialTick);
        if (renderType != null) {
            bufferSource.m_6299_(renderType);
        }
        this.getRenderColor(entity, partialTick, packedLight);
        net.minecraft.world.phys.Vec3 motion = entity.m_20184_();
        boolean isMoving = motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ > 1.0E-6D;
        // Limb swing stays 0 and the swing amount comes from horizontal speed (0.1 blocks per tick
        // on x gives sqrt(0.01) × 4 = 0.4, capped at 1), whereas GeckoLib reads both from a living
        // entity's limb animation.
        float limbSwingAmount = (float) Math.min(1.0D, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_) * 4.0D);
        software.bernie.geckolib.core.animation.AnimationState<T> animationState = new software.bernie.geckolib.core.animation.AnimationState<>(entity, 0.0F, limbSwingAmount, partialTick, isMoving);
        animationState.setData(software.bernie.geckolib.constant.DataTickets.ENTITY, entity);
        this.model.handleAnimations(entity, this.getInstanceId(entity), animationState);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}

