/*
 * Draws the limbo clone as a humanoid with an armour layer and its owner's skin, much like
 * KageBunshinRenderer. The texture lookup tries the owner in the client level, then the network
 * player info. Every failed step ends on Steve, with no model-type choice. The class is limited to
 * the client side. Its render wraps the base draw in an extra paired call on the pose stack.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.fenvevik.entity.jutsu.EntityLimboClone;

@OnlyIn(Dist.CLIENT)
public class LimboCloneRenderer extends HumanoidMobRenderer<EntityLimboClone, HumanoidModel<EntityLimboClone>> {

   /**
    * The only fallback texture; there is no slim variant here.
    */
   private static final ResourceLocation TEXTURE_STEVE = ResourceLocation.fromNamespaceAndPath(
         "minecraft", "textures/entity/player/wide/steve.png");

   public LimboCloneRenderer(EntityRendererProvider.Context ctx) {
      super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5f);
      this.m_115326_(new HumanoidArmorLayer<>(this,
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171226_)),
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171227_)),
            Minecraft.m_91087_().m_91304_()));
   }

   @Override
   public ResourceLocation m_5478_(EntityLimboClone entity) {
      UUID ownerUUID = entity.getOwnerUUID();
      // A clone with no owner UUID always shows Steve.
      if (ownerUUID == null) return TEXTURE_STEVE;

      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91073_ != null) {
         // The owner's skin is taken directly from the loaded player when one is found.
         Player player = mc.f_91073_.m_46003_(ownerUUID);
         if (player instanceof AbstractClientPlayer clientPlayer) {
            return clientPlayer.m_108560_();
         }
      }
      // When the owner is not in the level, the connection's player info is tried, and its skin is
      // used only if it is non-null.
      ClientPacketListener conn = mc.m_91403_();
      if (conn != null) {
         PlayerInfo info = conn.m_104949_(ownerUUID);
         if (info != null) {
            ResourceLocation skin = info.m_105337_();
            if (skin != null) return skin;
         }
      }
      return TEXTURE_STEVE;
   }

   @Override
   public void m_7392_(EntityLimboClone entity, float yaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int light) {
      // The same paired calls that bracket the other renderers' transforms bracket the base draw
      // here, adding no transform of their own.
      poseStack.m_85836_();
      super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
      poseStack.m_85849_();
   }

   @Override
   protected void m_7546_(EntityLimboClone entity, PoseStack poseStack, float partialTick) {
      // A factor of 1 on every axis keeps the clone at normal player size.
      poseStack.m_85841_(1f, 1f, 1f);
   }
}
