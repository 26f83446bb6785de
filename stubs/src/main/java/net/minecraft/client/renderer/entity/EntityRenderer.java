// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
}
