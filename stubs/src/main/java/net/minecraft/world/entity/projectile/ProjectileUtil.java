// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
