// Stand-in for Minecraft's net.minecraft.tags.FluidTags (host type, not rebuilt).
package net.minecraft.tags;

public class FluidTags {
    /** WATER */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> f_13131_ =
            net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.FLUID, new net.minecraft.resources.ResourceLocation("water"));
}
