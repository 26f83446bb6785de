// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (host type, not rebuilt).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    public static class BufferSource implements net.minecraft.client.renderer.MultiBufferSource {
    }
}
