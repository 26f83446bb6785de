// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class AbstractHurtingProjectile extends net.minecraft.world.entity.projectile.Projectile {
}
