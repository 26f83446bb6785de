// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoItemRenderer (host type, not rebuilt).
package software.bernie.geckolib.renderer;

public class GeoItemRenderer<T extends net.minecraft.world.item.Item & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer {
    protected final software.bernie.geckolib.model.GeoModel<T> model;
    protected net.minecraft.world.item.ItemStack currentItemStack;
    protected T animatable;

    public GeoItemRenderer(software.bernie.geckolib.model.GeoModel<T> model) {
        super(net.minecraft.client.Minecraft.m_91087_().m_167973_());
        this.model = model;
    }

    public software.bernie.geckolib.model.GeoModel<T> getGeoModel() {
        return this.model;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    public net.minecraft.world.item.ItemStack getCurrentItemStack() {
        return this.currentItemStack;
    }

    public long getInstanceId(T animatable) {
        return software.bernie.geckolib.animatable.GeoItem.getId(this.currentItemStack);
    }

    public net.minecraft.resources.ResourceLocation getTextureLocation(T animatable) {
        return this.model.getTextureResource(animatable);
    }

    public net.minecraft.client.renderer.RenderType getRenderType(T animatable, net.minecraft.resources.ResourceLocation texture, net.minecraft.client.renderer.MultiBufferSource bufferSource, float partialTick) {
        return this.model.getRenderType(animatable, texture);
    }

    public software.bernie.geckolib.core.object.Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return software.bernie.geckolib.core.object.Color.WHITE;
    }

    /** Runs the model's animations for this stack; nothing is drawn. */
    @Override
    @SuppressWarnings("unchecked")
    public void m_108829_(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext displayContext, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.animatable = (T) stack.m_41720_();
        this.currentItemStack = stack;
        poseStack.m_85836_();
        // The partial tick is fixed at 0 here and on the animation state below; GeckoLib passes
        // the current frame's partial tick instead.
        net.minecraft.client.renderer.RenderType renderType = this.getRenderType(this.animatable, this.getTextureLocation(this.animatable), bufferSource, 0.0F);
        if (renderType != null && bufferSource != null) {
            bufferSource.m_6299_(renderType);
        }
        // The color is worked out and then discarded; GeckoLib uses it to tint the model's
        // vertices as it draws them.
        this.getRenderColor(this.animatable, 0.0F, packedLight);
        software.bernie.geckolib.core.animation.AnimationState<T> animationState = new software.bernie.geckolib.core.animation.AnimationState<>(this.animatable, 0.0F, 0.0F, 0.0F, false);
        animationState.setData(software.bernie.geckolib.constant.DataTickets.ITEMSTACK, stack);
        this.model.handleAnimations(this.animatable, this.getInstanceId(this.animatable), animationState);
        poseStack.m_85849_();
    }
}

