/*
 * Draws the C2 clay entity as a mob model with one fixed texture, scaled up sixfold before drawing
 * and given a fixed block-light level so its brightness does not follow the light where it stands.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.jutsu.C2ClayModel;
import net.fenvevik.entity.jutsu.EntityC2Clay;

public class C2ClayRenderer extends MobRenderer<EntityC2Clay, C2ClayModel<EntityC2Clay>> {
   private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik",
         "textures/entity/phantom1.png");

   public C2ClayRenderer(EntityRendererProvider.Context context) {
      // The model is baked from C2ClayModel's layer, and the last argument, 2.5, is the shadow
      // radius.
      super(context, new C2ClayModel<>(context.m_174023_(C2ClayModel.LAYER_LOCATION)), 2.5f);
   }

   @Override
   public ResourceLocation m_5478_(EntityC2Clay entity) {
       return TEXTURE;
   }

   @Override
   protected void m_7546_(EntityC2Clay entity, PoseStack poseStack, float partialTicks) {
      // Multiplies every axis by 6, so a model part one unit long draws six blocks long.
      poseStack.m_85841_(6.0F, 6.0F, 6.0F);
   }

   @Override
   protected int m_6086_(EntityC2Clay entity, BlockPos blockPos) {
      // Block light is fixed at 10 of 15, whatever the real light at blockPos.
      return 10;
   }
}
