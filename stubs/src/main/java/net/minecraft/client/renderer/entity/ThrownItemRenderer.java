// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ThrownItemRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class ThrownItemRenderer<T extends net.minecraft.world.entity.Entity & net.minecraft.world.entity.projectile.ItemSupplier> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
}
