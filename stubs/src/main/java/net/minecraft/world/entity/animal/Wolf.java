// Stand-in for Minecraft's net.minecraft.world.entity.animal.Wolf (host type, not rebuilt).
package net.minecraft.world.entity.animal;

public class Wolf extends net.minecraft.world.entity.TamableAnimal {
}
