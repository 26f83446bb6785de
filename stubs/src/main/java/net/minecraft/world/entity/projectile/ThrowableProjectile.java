// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class ThrowableProjectile extends net.minecraft.world.entity.projectile.Projectile {
}
