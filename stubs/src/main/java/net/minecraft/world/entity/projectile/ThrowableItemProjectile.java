// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableItemProjectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class ThrowableItemProjectile extends net.minecraft.world.entity.projectile.ThrowableProjectile {
}
