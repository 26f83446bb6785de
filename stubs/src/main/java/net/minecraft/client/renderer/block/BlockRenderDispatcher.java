// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (host type, not rebuilt).
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    private final net.minecraft.client.resources.model.ModelManager modelManager;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher(net.minecraft.client.resources.model.ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public ModelBlockRenderer m_110937_() {
        return this.modelRenderer;
    }

    public net.minecraft.client.resources.model.BakedModel m_110910_(net.minecraft.world.level.block.state.BlockState state) {
        // Every state gets the same model from the model manager, where vanilla looks up the
        // state's own model.
        return this.modelManager.m_119409_();
    }

    /** Nothing is drawn. */
    public void m_110912_(net.minecraft.world.level.block.state.BlockState state, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}

