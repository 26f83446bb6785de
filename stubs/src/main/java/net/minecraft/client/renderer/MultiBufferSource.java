// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (host type, not rebuilt).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    com.mojang.blaze3d.vertex.VertexConsumer m_6299_(RenderType renderType);

    public static class BufferSource implements net.minecraft.client.renderer.MultiBufferSource {
        private final java.util.Map<RenderType, com.mojang.blaze3d.vertex.BufferBuilder> builders = new java.util.LinkedHashMap<>();

        public BufferSource() {
        }

        /** Vertices are accepted into one builder per render type; nothing is drawn. */
        @Override
        public com.mojang.blaze3d.vertex.VertexConsumer m_6299_(RenderType renderType) {
            return this.builders.computeIfAbsent(renderType, type -> new com.mojang.blaze3d.vertex.BufferBuilder());
        }

        /**
         * Discards the vertices; Minecraft's draws them.
         */
        public void m_109911_() {
            this.builders.clear();
        }

        public void m_109912_(RenderType renderType) {
            this.builders.remove(renderType);
        }
    }
}

