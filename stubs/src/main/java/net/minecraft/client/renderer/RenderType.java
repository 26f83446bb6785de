// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (host type, not rebuilt).
package net.minecraft.client.renderer;

public abstract class RenderType {
}
