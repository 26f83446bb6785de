// Stand-in for Minecraft's net.minecraft.client.renderer.entity.NoopRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class NoopRenderer<T extends net.minecraft.world.entity.Entity> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
}
