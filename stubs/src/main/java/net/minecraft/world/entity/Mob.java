// Stand-in for Minecraft's net.minecraft.world.entity.Mob (host type, not rebuilt).
package net.minecraft.world.entity;

public abstract class Mob extends net.minecraft.world.entity.LivingEntity {
}
