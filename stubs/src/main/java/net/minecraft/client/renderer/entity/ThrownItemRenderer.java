// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ThrownItemRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class ThrownItemRenderer<T extends net.minecraft.world.entity.Entity & net.minecraft.world.entity.projectile.ItemSupplier> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        this(context, 1.0F, false);
    }

    @Override
    protected int m_6086_(T entity, net.minecraft.core.BlockPos pos) {
        return this.fullBright ? 15 : super.m_6086_(entity, pos);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        if (entity.f_19797_ >= 2 || this.f_114476_.f_114358_.m_90592_() == null || this.f_114476_.f_114358_.m_90592_().m_20280_(entity) >= 12.25D) {
            poseStack.m_85836_();
            poseStack.m_85841_(this.scale, this.scale, this.scale);
            // Only the camera rotation is applied; Minecraft also turns the item 180 degrees about
            // the Y axis.
            poseStack.m_252781_(this.f_114476_.m_253208_());
            this.itemRenderer.m_269128_(entity.m_7846_(), net.minecraft.world.item.ItemDisplayContext.GROUND, packedLight, net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
            poseStack.m_85849_();
            super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        }
    }

    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(T entity) {
        return net.minecraft.client.renderer.texture.TextureAtlas.f_118259_;
    }
}

