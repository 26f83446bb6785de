/*
 * Renders a humanoid mob with a humanoid model and an armour layer, skinned to look like the
 * player who owns it. The texture lookup tries three sources in order: the owner's loaded client
 * player, then the owner's entry in the connection's player list, then a Steve or Alex default
 * chosen from the entity's synced model type. Per-axis scale factors given at construction are
 * applied every frame through the scale hook.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.entity.IPlayerLikeEntity;

public class PlayerLikeRenderer<T extends PathfinderMob & IPlayerLikeEntity> extends HumanoidMobRenderer<T, HumanoidModel<T>> {
    private static final ResourceLocation TEXTURE_STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation TEXTURE_ALEX = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

    /**
     * Per-axis scale multipliers. The short constructor sets all three to 1, which leaves the
     * model at normal size.
     */
    private final float scaleX;
    private final float scaleY;
    private final float scaleZ;

    public PlayerLikeRenderer(EntityRendererProvider.Context context, float shadowRadius) {
        this(context, shadowRadius, 1.0f, 1.0f, 1.0f);
    }

    public PlayerLikeRenderer(EntityRendererProvider.Context context, float shadowRadius, float scaleX, float scaleY, float scaleZ) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), shadowRadius);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
        // The armour layer gets two separate humanoid models, each baked from its own layer
        // location, so worn armour is drawn over the body.
        this.m_115326_(new HumanoidArmorLayer<>(this,
            new HumanoidModel<>(context.m_174023_(ModelLayers.f_171226_)),
            new HumanoidModel<>(context.m_174023_(ModelLayers.f_171227_)),
            Minecraft.m_91087_().m_91304_()));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        UUID ownerUUID = ((IPlayerLikeEntity) entity).getOwnerUUID();
        // With no owner recorded there is nothing to look up, so the wide default skin is used.
        if (ownerUUID == null)
            return TEXTURE_STEVE;

        Minecraft mc = Minecraft.m_91087_();
        // 1. First attempt: local world lookup (works if owner is nearby in the same dimension)
        if (mc.f_91073_ != null) {
            Player player = mc.f_91073_.m_46003_(ownerUUID);
            // Only a client-side player carries a skin location; any other match falls through to
            // the next attempt.
            if (player instanceof AbstractClientPlayer acp) {
                return acp.m_108560_();
            }
        }
        
        // 2. Second attempt: connection's player list (TabList info - works even if the owner is not loaded in the local world)
        ClientPacketListener conn = mc.m_91403_();
        if (conn != null) {
            PlayerInfo info = conn.m_104949_(ownerUUID);
            if (info != null) {
                ResourceLocation skin = info.m_105337_();
                // A null skin from the player-list entry also falls through to the model-type
                // default, where type 1 picks the Alex texture.
                if (skin != null) return skin;
            }
        }
        
        // third attempt: Fallback to synced Slim status if UUID lookup fails completely
        return ((IPlayerLikeEntity) entity).getModelType() == 1 ? TEXTURE_ALEX : TEXTURE_STEVE;
    }

    @Override
    protected void m_7546_(T pLivingEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // The scale is applied per axis, e.g. (1.0, 1.2, 1.0) makes the model 20% taller without
        // widening it.
        pMatrixStack.m_85841_(scaleX, scaleY, scaleZ);
    }
}
