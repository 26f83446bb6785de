// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (host type, not rebuilt).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
