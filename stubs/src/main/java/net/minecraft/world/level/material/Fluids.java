// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids (host type, not rebuilt).
package net.minecraft.world.level.material;

public class Fluids {
}
