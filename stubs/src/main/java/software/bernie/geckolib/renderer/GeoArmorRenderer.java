// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoArmorRenderer (library type, not rebuilt).
package software.bernie.geckolib.renderer;

public class GeoArmorRenderer<T extends net.minecraft.world.item.Item & software.bernie.geckolib.animatable.GeoItem> extends net.minecraft.client.model.HumanoidModel {
    protected final software.bernie.geckolib.model.GeoModel<T> model;
    protected T animatable;
    protected net.minecraft.world.entity.Entity currentEntity;
    protected net.minecraft.world.item.ItemStack currentStack;
    protected net.minecraft.world.entity.EquipmentSlot currentSlot;
    protected net.minecraft.client.model.HumanoidModel<?> baseModel;

    public GeoArmorRenderer(software.bernie.geckolib.model.GeoModel<T> model) {
        super(net.minecraft.client.Minecraft.m_91087_().m_167973_().m_171103_(net.minecraft.client.model.geom.ModelLayers.f_171164_));
        this.model = model;
    }

    public software.bernie.geckolib.model.GeoModel<T> getGeoModel() {
        return this.model;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    public net.minecraft.world.entity.Entity getCurrentEntity() {
        return this.currentEntity;
    }

    public net.minecraft.world.item.ItemStack getCurrentStack() {
        return this.currentStack;
    }

    public net.minecraft.world.entity.EquipmentSlot getCurrentSlot() {
        return this.currentSlot;
    }

    public net.minecraft.resources.ResourceLocation getTextureLocation(T animatable) {
        return this.model.getTextureResource(animatable);
    }

    public net.minecraft.client.renderer.RenderType getRenderType(T animatable, net.minecraft.resources.ResourceLocation texture, net.minecraft.client.renderer.MultiBufferSource bufferSource, float partialTick) {
        return this.model.getRenderType(animatable, texture);
    }

    /** Takes the wearer, stack and slot of the coming render. */
    @SuppressWarnings("unchecked")
    public void prepForRender(net.minecraft.world.entity.Entity entity, net.minecraft.world.item.ItemStack stack, net.minecraft.world.entity.EquipmentSlot slot, net.minecraft.client.model.HumanoidModel<?> baseModel) {
        if (entity == null || slot == null || baseModel == null) {
            return;
        }
        this.baseModel = baseModel;
        this.currentEntity = entity;
        this.currentStack = stack;
        this.animatable = (T) stack.m_41720_();
        this.currentSlot = slot;
    }

    /** Runs the model's animations for the worn stack; nothing is drawn. */
    @Override
    public void m_7695_(com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (this.animatable == null) {
            return;
        }
        // The partial tick is fixed at 0 here, so armor animations advance only by whole ticks;
        // GeckoLib passes the frame's partial tick.
        software.bernie.geckolib.core.animation.AnimationState<T> animationState = new software.bernie.geckolib.core.animation.AnimationState<>(this.animatable, 0.0F, 0.0F, 0.0F, false);
        animationState.setData(software.bernie.geckolib.constant.DataTickets.ITEMSTACK, this.currentStack);
        animationState.setData(software.bernie.geckolib.constant.DataTickets.ENTITY, this.currentEntity);
        this.model.handleAnimations(this.animatable, software.bernie.geckolib.animatable.GeoItem.getId(this.currentStack), animationState);
    }
}
