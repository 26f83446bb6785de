// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid (host type, not rebuilt).
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends net.minecraft.world.level.material.Fluid {
}
