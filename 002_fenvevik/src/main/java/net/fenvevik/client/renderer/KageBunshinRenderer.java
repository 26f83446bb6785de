/*
 * Renders a shadow clone as a standard humanoid with armor, wearing its owner's skin when the
 * client can find it. The texture follows a fallback chain. A missing owner UUID gives Steve; an
 * owner in the client's loaded world gives their live skin; an owner found in the connection's
 * player info gives that skin. Otherwise the clone's model type picks Alex or Steve.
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
import net.fenvevik.entity.EntityKageBunshinClone;

public class KageBunshinRenderer extends HumanoidMobRenderer<EntityKageBunshinClone, HumanoidModel<EntityKageBunshinClone>> {
    private static final ResourceLocation TEXTURE_STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation TEXTURE_ALEX = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

    public KageBunshinRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F);
        // Inner and outer armor come from the player armor layers. The last argument is taken from
        // the Minecraft instance's m_91304_ rather than from ctx.
        this.m_115326_(new HumanoidArmorLayer<>(this,
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171226_)),
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171227_)),
            Minecraft.m_91087_().m_91304_()));
    }

    @Override
    public ResourceLocation m_5478_(EntityKageBunshinClone entity) {
        UUID ownerUUID = entity.getOwnerUUID();
        if (ownerUUID == null)
            return TEXTURE_STEVE;

        Minecraft mc = Minecraft.m_91087_();

        // If owner is in the same dimension, use their live skin texture directly
        if (mc.f_91073_ != null) {
            // If no player with that UUID is in the client world, or the match is not an
            // AbstractClientPlayer, the lookup falls through to the connection info.
            Player player = mc.f_91073_.m_46003_(ownerUUID);
            if (player instanceof AbstractClientPlayer clientPlayer)
                return clientPlayer.m_108560_();
        }

        // Look up the owner's skin from the player connection info (works cross-dimension)
        var conn = mc.m_91403_();
        // The connection, the player info for that UUID and its skin can each be null. Any null
        // drops to the model type fallback rather than failing.
        if (conn != null) {
            var info = conn.m_104949_(ownerUUID);
            if (info != null) {
                var skin = info.m_105337_();
                if (skin != null)
                    return skin;
            }
        }

        // This line is reached only when neither lookup gives a skin. A model type of 1 gives the
        // slim Alex texture; any other value, including 0, gives the wide Steve one.
        return entity.getModelType() == 1 ? TEXTURE_ALEX : TEXTURE_STEVE;
    }

    @Override
    public void m_7392_(EntityKageBunshinClone entity, float yaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int light) {
        // This override only forwards to the base humanoid render, unchanged.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    @Override
    protected void m_7546_(EntityKageBunshinClone entity, PoseStack poseStack, float partialTick) {
        // Scaling by 1 on every axis leaves the clone at the model's normal player size.
        poseStack.m_85841_(1.0f, 1.0f, 1.0f);
    }
}
