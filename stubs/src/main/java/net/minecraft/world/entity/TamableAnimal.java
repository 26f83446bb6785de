// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal (host type, not rebuilt).
package net.minecraft.world.entity;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal implements net.minecraft.world.entity.OwnableEntity {
}
