// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class Projectile extends net.minecraft.world.entity.Entity {
}
