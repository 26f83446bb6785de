// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes (host type, not rebuilt).
package net.minecraft.world.phys.shapes;

public class Shapes {
}
