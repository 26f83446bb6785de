// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
