// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    public static class Context {
    }
}
