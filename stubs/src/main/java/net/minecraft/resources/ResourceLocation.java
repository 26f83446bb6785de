// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (host type, not rebuilt).
package net.minecraft.resources;

public class ResourceLocation {
}
