// Stand-in for Minecraft's net.minecraft.client.renderer.block.ModelBlockRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.block;

public class ModelBlockRenderer {
    public ModelBlockRenderer() {
    }

    /** Forge's overload with model data and render type; nothing is drawn. */
    public void renderModel(com.mojang.blaze3d.vertex.PoseStack.Pose pose, com.mojang.blaze3d.vertex.VertexConsumer consumer, net.minecraft.world.level.block.state.BlockState state, net.minecraft.client.resources.model.BakedModel model, float red, float green, float blue, int packedLight, int packedOverlay, net.minecraftforge.client.model.data.ModelData modelData, net.minecraft.client.renderer.RenderType renderType) {
    }
}
