// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /**
     * Unlike Minecraft's Context, this one holds no resource manager and has no block render
     * dispatcher getter.
     */
    public static class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemRenderer itemRenderer;
        private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher;
        private final net.minecraft.client.renderer.ItemInHandRenderer itemInHandRenderer;
        private final net.minecraft.client.resources.model.ModelManager modelManager;
        private final net.minecraft.client.model.geom.EntityModelSet modelSet;
        private final net.minecraft.client.gui.Font font;

        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer, net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher, net.minecraft.client.renderer.ItemInHandRenderer itemInHandRenderer, net.minecraft.client.resources.model.ModelManager modelManager, net.minecraft.client.model.geom.EntityModelSet modelSet, net.minecraft.client.gui.Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.itemInHandRenderer = itemInHandRenderer;
            this.modelManager = modelManager;
            this.modelSet = modelSet;
            this.font = font;
        }

        public EntityRenderDispatcher m_174022_() {
            return this.entityRenderDispatcher;
        }

        public ItemRenderer m_174025_() {
            return this.itemRenderer;
        }

        public net.minecraft.client.renderer.ItemInHandRenderer m_234598_() {
            return this.itemInHandRenderer;
        }

        public net.minecraft.client.resources.model.ModelManager m_266367_() {
            return this.modelManager;
        }

        public net.minecraft.client.model.geom.ModelPart m_174023_(net.minecraft.client.model.geom.ModelLayerLocation layer) {
            return this.modelSet.m_171103_(layer);
        }

        public net.minecraft.client.gui.Font m_174028_() {
            return this.font;
        }
    }
}

