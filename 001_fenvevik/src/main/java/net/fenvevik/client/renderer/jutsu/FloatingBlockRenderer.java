/*
 * Draws a floating block entity as the block state it carries, using the game's block renderer,
 * with the block placed so it sits centred over the entity's position. In RISING mode the block
 * also spins about its own vertical centre line at a rate set by the entity's age.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.entity.custom.EntityFloatingBlock;

public class FloatingBlockRenderer
        extends EntityRenderer<EntityFloatingBlock> {
    private final BlockRenderDispatcher blockRenderer;

    public FloatingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The dispatcher is fetched once from the client instance when the renderer is built and
        // reused every frame.
        this.blockRenderer = Minecraft.m_91087_().m_91289_();
    }

    @Override
    public void m_7392_(EntityFloatingBlock entity, float yaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        BlockState blockState = entity.getBlockState();


        poseStack.m_85836_();
        // Block models span 0 to 1, so moving by -0.5 in X and Z centres the block over the entity
        // with its base at the entity's feet.
        poseStack.m_85837_(-0.5, 0.0, -0.5);
        if (entity.getMode() == EntityFloatingBlock.Mode.RISING) {
            float angle = ((float)entity.f_19797_ + partialTicks) * 3.0f;
            // Moving to the block's centre, rotating, then moving back makes the spin turn about
            // the centre instead of a corner; at 3 degrees per tick, 30 ticks give 90 degrees.
            poseStack.m_85837_(0.5, 0.5, 0.5);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(angle));
            poseStack.m_85837_(-0.5, -0.5, -0.5);
        }
        ItemBlockRenderTypes.m_109284_(blockState,false);
        // Draws the full model of whatever block state the entity holds this frame, with the
        // entity's packed light and no overlay.
        this.blockRenderer.m_110912_(blockState, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityFloatingBlock entity) {
        // A fixed stone texture path, independent of the carried block; the drawing above uses the
        // block's own model instead.
        return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/block/stone.png");
    }
}
