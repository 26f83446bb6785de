// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory (host type, not rebuilt).
package net.minecraftforge.event;

public class ForgeEventFactory {
    /** Posts ProjectileImpactEvent; true when a handler cancelled the impact. */
    public static boolean onProjectileImpact(net.minecraft.world.entity.projectile.Projectile projectile, net.minecraft.world.phys.HitResult ray) {
        return net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.ProjectileImpactEvent(projectile, ray));
    }
}
