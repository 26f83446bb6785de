/*
 * Draws a barrier block entity's block model only when the local player owns it or shares its
 * non-empty clan; for any other viewer this renderer draws nothing. Ownership is checked by
 * comparing UUID strings. The player's clan comes from the NinjaData capability.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.fenvevik.entity.custom.BarrierBlockEntity;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BarrierBlockEntityRenderer implements BlockEntityRenderer<BarrierBlockEntity> {

    public BarrierBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        // Required constructor for registration
    }

    @Override
    public void m_6922_(BarrierBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        // With no local player there is no viewer to check, so nothing is drawn.
        if (player == null) return;

        boolean isAlly = false;
        String ownerClan = blockEntity.getOwnerClan();
        String ownerUUID = blockEntity.getOwnerUUID();
        // A player without the NinjaData capability gets an empty clan, and that can never count
        // as a match, because an empty owner clan is rejected below.
        String playerClan = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getClan).orElse("");

        // The owner is an ally whatever the clan. Otherwise the owner clan must be non-empty and
        // equal to the player's, so two players with no clan are not allies.
        if (player.m_20149_().equals(ownerUUID)) {
            isAlly = true;
        } else if (!ownerClan.isEmpty() && ownerClan.equals(playerClan)) {
            isAlly = true;
        }

        // Only the owner and clan allies see the block model
        if (isAlly) {
            BlockRenderDispatcher blockRenderer = minecraft.m_91289_();
            BlockState state = blockEntity.m_58900_();

            // The model is drawn at the pose the block entity renderer was given, inside a
            // matching push/pop pair.
            poseStack.m_85836_();
            BakedModel model = blockRenderer.m_110910_(state);

            // The same render type both picks the buffer and is passed to renderModel. The tint is
            // 1, 1, 1, so the model's own colours show unchanged, and the model data is empty.
            blockRenderer.m_110937_().renderModel(
                    poseStack.m_85850_(),
                    buffer.m_6299_(RenderType.m_110466_()),
                    state,
                    model,
                    1.0f, 1.0f, 1.0f,
                    packedLight,
                    packedOverlay,
                    ModelData.EMPTY,
                    RenderType.m_110466_()
            );

            poseStack.m_85849_();
        }
    }
}
