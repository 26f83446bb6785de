// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoBlockRenderer (host type, not rebuilt).
package software.bernie.geckolib.renderer;

public class GeoBlockRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity & software.bernie.geckolib.core.animatable.GeoAnimatable> implements net.minecraft.client.renderer.blockentity.BlockEntityRenderer<T> {
    protected final software.bernie.geckolib.model.GeoModel<T> model;
    protected T animatable;

    public GeoBlockRenderer(software.bernie.geckolib.model.GeoModel<T> model) {
        this.model = model;
    }

    public software.bernie.geckolib.model.GeoModel<T> getGeoModel() {
        return this.model;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    public long getInstanceId(T animatable) {
        return animatable.m_58899_().m_121878_();
    }

    public net.minecraft.resources.ResourceLocation getTextureLocation(T animatable) {
        return this.model.getTextureResource(animatable);
    }

    public net.minecraft.client.renderer.RenderType getRenderType(T animatable, net.minecraft.resources.ResourceLocation texture, net.minecraft.client.renderer.MultiBufferSource bufferSource, float partialTick) {
        return this.model.getRenderType(animatable, texture);
    }

    /** Runs the model's animations for this block entity; nothing is drawn. */
    @Override
    public void m_6922_(T blockEntity, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.animatable = blockEntity;
        poseStack.m_85836_();
        net.minecraft.client.renderer.RenderType renderType = this.getRenderType(blockEntity, this.getTextureLocation(blockEntity), bufferSource, partialTick);
        if (renderType != null) {
            bufferSource.m_6299_(renderType);
        }
        software.bernie.geckolib.core.animation.AnimationState<T> animationState = new software.bernie.geckolib.core.animation.AnimationState<>(blockEntity, 0.0F, 0.0F, partialTick, false);
        animationState.setData(software.bernie.geckolib.constant.DataTickets.BLOCK_ENTITY, blockEntity);
        this.model.handleAnimations(blockEntity, this.getInstanceId(blockEntity), animationState);
        poseStack.m_85849_();
    }
}

