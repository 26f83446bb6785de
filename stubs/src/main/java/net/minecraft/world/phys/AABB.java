// Stand-in for Minecraft's net.minecraft.world.phys.AABB (host type, not rebuilt).
package net.minecraft.world.phys;

public class AABB {
}
