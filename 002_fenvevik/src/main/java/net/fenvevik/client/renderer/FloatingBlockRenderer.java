/*
 * Draws the block state carried by EntityFloatingBlock through the game's block render dispatcher,
 * with the block's footprint centred on the entity. In RISING mode the block also spins about a
 * vertical line through its own centre; in any other mode it is drawn unrotated. The pose is
 * restored before super runs.
 */
package net.fenvevik.client.renderer;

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
import net.fenvevik.entity.EntityFloatingBlock;

public class FloatingBlockRenderer extends EntityRenderer<EntityFloatingBlock> {

    private final BlockRenderDispatcher blockRenderer;

    public FloatingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The dispatcher is fetched once, when the renderer is built, and reused for every entity
        // and frame.
        this.blockRenderer = Minecraft.m_91087_().m_91289_();
    }

    @Override
    public void m_7392_(EntityFloatingBlock entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        BlockState state = entity.getBlockState();
        poseStack.m_85836_();

        // Centre the block horizontally on the entity
        poseStack.m_85837_(-0.5, 0.0, -0.5);

        if (entity.getMode() == EntityFloatingBlock.Mode.RISING) {
            // Rising: slow continuous spin around the block's centre
            float spin = (entity.f_19797_ + partialTick) * 3f;
            // The move, rotate and move-back steps pivot the spin on the block's centre (0.5, 0.5,
            // 0.5) instead of its corner. Without them the block would swing around one corner. At
            // 3 degrees per tick, one turn takes 120 ticks.
            poseStack.m_85837_(0.5, 0.5, 0.5);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
            poseStack.m_85837_(-0.5, -0.5, -0.5);
        }

        ItemBlockRenderTypes.m_109284_(state, false);
        // Whatever state getBlockState returns is drawn as is, with the entity's packed light and
        // no overlay.
        blockRenderer.m_110912_(state, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EntityFloatingBlock entity) {
        // Returns the stone block texture, building a new ResourceLocation on every call.
        return new ResourceLocation("minecraft", "textures/block/stone.png");
    }
}
