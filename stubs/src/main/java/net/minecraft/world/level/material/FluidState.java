// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (host type, not rebuilt).
package net.minecraft.world.level.material;

public class FluidState extends net.minecraft.world.level.block.state.StateHolder<net.minecraft.world.level.material.Fluid, net.minecraft.world.level.material.FluidState> {
}
