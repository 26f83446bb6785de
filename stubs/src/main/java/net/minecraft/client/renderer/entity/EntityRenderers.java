// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class EntityRenderers {
}
