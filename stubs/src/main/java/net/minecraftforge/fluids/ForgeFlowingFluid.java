// Stand-in for Forge's net.minecraftforge.fluids.ForgeFlowingFluid (host type, not rebuilt).
package net.minecraftforge.fluids;

public abstract class ForgeFlowingFluid extends net.minecraft.world.level.material.FlowingFluid {
    public static class Flowing extends net.minecraftforge.fluids.ForgeFlowingFluid {
    }
    public static class Properties {
    }
    public static class Source extends net.minecraftforge.fluids.ForgeFlowingFluid {
    }
}
