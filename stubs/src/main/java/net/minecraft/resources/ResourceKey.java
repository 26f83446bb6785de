// Stand-in for Minecraft's net.minecraft.resources.ResourceKey (host type, not rebuilt).
package net.minecraft.resources;

public class ResourceKey<T> {
}
