// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers (host type, not rebuilt).
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public RenderBuffers() {
    }

    public MultiBufferSource.BufferSource m_110104_() {
        return this.bufferSource;
    }
}
