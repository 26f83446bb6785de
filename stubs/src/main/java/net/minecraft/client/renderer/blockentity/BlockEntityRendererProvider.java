// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (host type, not rebuilt).
package net.minecraft.client.renderer.blockentity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);

    public static class Context {
        private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher;
        private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer;
        private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderer;
        private final net.minecraft.client.model.geom.EntityModelSet modelSet;
        private final net.minecraft.client.gui.Font font;

        /**
         * The context holds no block-entity render dispatcher here, unlike Minecraft's, whose
         * constructor takes one as its first argument.
         */
        public Context(net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher, net.minecraft.client.renderer.entity.ItemRenderer itemRenderer, net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderer, net.minecraft.client.model.geom.EntityModelSet modelSet, net.minecraft.client.gui.Font font) {
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.entityRenderer = entityRenderer;
            this.modelSet = modelSet;
            this.font = font;
        }

        public net.minecraft.client.model.geom.ModelPart m_173582_(net.minecraft.client.model.geom.ModelLayerLocation layer) {
            return this.modelSet.m_171103_(layer);
        }
    }
}

