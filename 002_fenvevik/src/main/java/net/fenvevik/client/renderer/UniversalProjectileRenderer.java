/*
 * Draws any entity that also supplies an item by rendering that item through the context's
 * ItemRenderer, turned by the entity's interpolated yaw and pitch. The constructor fixes a uniform
 * scale, a spin mode and three fixed angle offsets, so one class can serve differently shaped
 * projectiles. Each frame applies scale, yaw, pitch, the fixX/fixY/fixZ offsets and then the
 * optional spin, all between m_85836_ and m_85849_, before the parent m_7392_.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemDisplayContext;

public class UniversalProjectileRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    private final int mode;
    private final float fixX;
    private final float fixY;
    private final float fixZ;

    public UniversalProjectileRenderer(EntityRendererProvider.Context ctx, float scale, int mode, float fixX, float fixY, float fixZ) {
        super(ctx);
        this.itemRenderer = ctx.m_174025_();
        this.scale = scale;
        this.mode = mode;
        this.fixX = fixX;
        this.fixY = fixY;
        this.fixZ = fixZ;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // An entity with f_19797_ below 1 is skipped entirely, including the parent m_7392_ call.
        if (entity.f_19797_ < 1) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        
        float distYaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float distPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        poseStack.m_252781_(Axis.f_252436_.m_252977_(distYaw - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(distPitch));
        
        poseStack.m_252781_(Axis.f_252529_.m_252977_(this.fixX));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(this.fixY));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(this.fixZ));

        // A mode of 0 or below adds no spin. Mode 1 spins about f_252529_ and mode 2 about
        // f_252403_; any other positive mode computes spin but applies none.
        if (this.mode > 0) {
            double dx = entity.m_20185_() - entity.f_19854_;
            double dy = entity.m_20186_() - entity.f_19855_;
            double dz = entity.m_20189_() - entity.f_19856_;
            // Movement is judged by the squared distance from the previous position, so the 0.001
            // threshold equals a distance of about 0.0316 per tick.
            boolean isMoving = (dx * dx + dy * dy + dz * dz) > 0.001;
            // A moving entity spins at -50 per tick, so tick 4 with partialTick 0.5 gives -225. A
            // still entity holds a fixed angle from its id: id 9 gives 405 % 360 = 45.
            float spin = isMoving 
                    ? ((float)entity.f_19797_ + partialTicks) * -50.0F 
                    : (float)(entity.m_19879_() * 45 % 360);
            
            if (this.mode == 1) {
                poseStack.m_252781_(Axis.f_252529_.m_252977_(spin));
            } else if (this.mode == 2) {
                poseStack.m_252781_(Axis.f_252403_.m_252977_(spin));
            }
        }

        this.itemRenderer.m_269128_(((ItemSupplier)entity).m_7846_(), ItemDisplayContext.NONE, light, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TextureAtlas.f_118259_;
    }
}
