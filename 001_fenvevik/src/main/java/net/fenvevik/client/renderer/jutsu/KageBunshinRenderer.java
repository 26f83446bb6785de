/*
 * Draws the shadow clone as a humanoid with an armour layer, wearing its owner's skin. m_5478_
 * tries three sources in order: the owner player found in the client level, then the owner's entry
 * on the network connection, then a default chosen by the clone's model type. The render and scale
 * overrides add no change of their own.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.entity.custom.EntityKageBunshinClone;

public class KageBunshinRenderer extends HumanoidMobRenderer<EntityKageBunshinClone, HumanoidModel<EntityKageBunshinClone>> {

    private static final ResourceLocation TEXTURE_STEVE = ResourceLocation.fromNamespaceAndPath("minecraft",
            "textures/entity/player/wide/steve.png");
    private static final ResourceLocation TEXTURE_ALEX = ResourceLocation.fromNamespaceAndPath("minecraft",
            "textures/entity/player/slim/alex.png");

    public KageBunshinRenderer(EntityRendererProvider.Context ctx) {
        // 0.5f is the shadow radius, matching LimboCloneRenderer.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5f);
        // The armour layer gets two more humanoid models from separate layers, the same setup
        // LimboCloneRenderer uses.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171226_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171227_)),
                Minecraft.m_91087_().m_91304_()));
    }

    @Override
    public ResourceLocation m_5478_(EntityKageBunshinClone entity) {
        // Get the owner player's skin
        UUID ownerUUID = entity.getOwnerUUID();
        // A clone with no owner UUID always shows the Steve texture.
        if (ownerUUID == null) return TEXTURE_STEVE;

        Minecraft mc = Minecraft.m_91087_();
        // Try to get AbstractClientPlayer directly from the level
        if (mc.f_91073_ != null) {
            // A player loaded in the level is used first, and its skin is returned directly.
            Player player = mc.f_91073_.m_46003_(ownerUUID);
            if (player instanceof AbstractClientPlayer clientPlayer) {
                return clientPlayer.m_108560_();
            }
        }
        // Fallback: try PlayerInfo from network
        ClientPacketListener conn = mc.m_91403_();
        if (conn != null) {
            PlayerInfo info = conn.m_104949_(ownerUUID);
            if (info != null) {
                ResourceLocation skin = info.m_105337_();
                if (skin != null) return skin;
            }
        }
        // Last fallback: model type
        return entity.getModelType() == 1 ? TEXTURE_ALEX : TEXTURE_STEVE;
    }
    @Override
    public void m_7392_(EntityKageBunshinClone entity, float yaw, float partialTick,
                         PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Passes straight through, so clone drawing is all base-class behaviour.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    @Override
    protected void m_7546_(EntityKageBunshinClone entity, PoseStack poseStack, float partialTick) {
        // A factor of 1 on every axis leaves the clone at normal player size.
        poseStack.m_85841_(1.0f, 1.0f, 1.0f);
    }
}
