// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer extends net.minecraft.client.renderer.entity.LivingEntityRenderer<net.minecraft.client.player.AbstractClientPlayer, net.minecraft.client.model.PlayerModel<net.minecraft.client.player.AbstractClientPlayer>> {
    public PlayerRenderer(net.minecraft.client.renderer.entity.EntityRendererProvider.Context context, boolean slim) {
        super(context, new net.minecraft.client.model.PlayerModel<>(context.m_174023_(slim ? net.minecraft.client.model.geom.ModelLayers.f_171166_ : net.minecraft.client.model.geom.ModelLayers.f_171162_), slim), 0.5F);
        this.m_115326_(new net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer<>(this, new net.minecraft.client.model.HumanoidArmorModel<>(context.m_174023_(net.minecraft.client.model.geom.ModelLayers.f_171164_)), new net.minecraft.client.model.HumanoidArmorModel<>(context.m_174023_(net.minecraft.client.model.geom.ModelLayers.f_171165_)), context.m_266367_()));
        // Only armor and held-item layers are added; Minecraft also adds cape, arrow, elytra, head
        // and parrot layers.
        this.m_115326_(new net.minecraft.client.renderer.entity.layers.ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(net.minecraft.client.player.AbstractClientPlayer entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        // No RenderPlayerEvent.Pre is posted, so nothing can cancel the render; Forge posts it
        // first.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderPlayerEvent.Post(entity, this, partialTick, poseStack, buffer, packedLight));
    }

    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(net.minecraft.client.player.AbstractClientPlayer entity) {
        return entity.m_108560_();
    }
}

