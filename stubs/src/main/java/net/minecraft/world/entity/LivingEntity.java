// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (host type, not rebuilt).
package net.minecraft.world.entity;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
}
