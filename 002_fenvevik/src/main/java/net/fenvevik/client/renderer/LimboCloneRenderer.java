/*
 * Client-only renderer that draws a limbo clone as a humanoid with armor, wearing its owner's skin
 * when the client can find it. A null owner UUID gives Steve. Otherwise the skin comes from a
 * matching AbstractClientPlayer in the loaded world, then from the connection's player info for
 * that UUID. Any miss ends at Steve. The base humanoid render runs inside an extra m_85836_ and
 * m_85849_ pair, and the scale hook applies 1 on all axes.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.fenvevik.entity.EntityLimboClone;

@OnlyIn(Dist.CLIENT)
public class LimboCloneRenderer extends HumanoidMobRenderer<EntityLimboClone, HumanoidModel<EntityLimboClone>> {

    private static final ResourceLocation TEXTURE_STEVE =
        new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public LimboCloneRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F);
        this.m_115326_(new HumanoidArmorLayer<>(this,
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171226_)),
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171227_)),
            Minecraft.m_91087_().m_91304_()));
    }

    @Override
    public ResourceLocation m_5478_(EntityLimboClone entity) {
        UUID ownerUUID = entity.getOwnerUUID();
        if (ownerUUID == null)
            return TEXTURE_STEVE;

        Minecraft mc = Minecraft.m_91087_();

        // If owner is in the same dimension, use their live skin
        if (mc.f_91073_ != null) {
            // If no player with that UUID is in the client world, or the match is not an
            // AbstractClientPlayer, the code moves on to the connection lookup.
            Player player = mc.f_91073_.m_46003_(ownerUUID);
            if (player instanceof AbstractClientPlayer clientPlayer)
                return clientPlayer.m_108560_();
        }

        // Look up skin from player connection info (works cross-dimension)
        var conn = mc.m_91403_();
        // The connection, the player info and the skin can each be null, and any null skips to the
        // Steve return below.
        if (conn != null) {
            var info = conn.m_104949_(ownerUUID);
            if (info != null) {
                var skin = info.m_105337_();
                if (skin != null)
                    return skin;
            }
        }

        return TEXTURE_STEVE;
    }

    @Override
    public void m_7392_(EntityLimboClone entity, float yaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Bracketing super in this pair returns the caller's pose stack to its state on entry, as
        // long as super's own pushes and pops balance.
        poseStack.m_85836_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
        poseStack.m_85849_();
    }

    @Override
    protected void m_7546_(EntityLimboClone entity, PoseStack poseStack, float partialTick) {
        // A scale of 1 on each axis keeps the clone at the model's normal size.
        poseStack.m_85841_(1.0f, 1.0f, 1.0f);
    }
}
