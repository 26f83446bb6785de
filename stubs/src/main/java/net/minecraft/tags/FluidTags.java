// Stand-in for Minecraft's net.minecraft.tags.FluidTags (host type, not rebuilt).
package net.minecraft.tags;

public class FluidTags {
}
