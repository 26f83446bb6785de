// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid (host type, not rebuilt).
package net.minecraft.world.level.material;

public abstract class Fluid {
}
