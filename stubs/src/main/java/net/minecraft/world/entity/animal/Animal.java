// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal (host type, not rebuilt).
package net.minecraft.world.entity.animal;

public abstract class Animal extends net.minecraft.world.entity.AgeableMob {
}
