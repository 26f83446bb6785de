// Stand-in for Minecraft's net.minecraft.world.entity.decoration.ArmorStand (host type, not rebuilt).
package net.minecraft.world.entity.decoration;

public class ArmorStand extends net.minecraft.world.entity.LivingEntity {
}
