// Stand-in for Minecraft's net.minecraft.world.entity.animal.WaterAnimal (host type, not rebuilt).
package net.minecraft.world.entity.animal;

public abstract class WaterAnimal extends net.minecraft.world.entity.PathfinderMob {
}
