// Stand-in for Forge's net.minecraftforge.event.entity.ProjectileImpactEvent (host type, not rebuilt).
package net.minecraftforge.event.entity;

/** Posted before a projectile's hit is handled; cancelling skips the hit. */
@net.minecraftforge.eventbus.api.Cancelable
public class ProjectileImpactEvent extends net.minecraftforge.event.entity.EntityEvent {
    private final net.minecraft.world.phys.HitResult ray;
    private final net.minecraft.world.entity.projectile.Projectile projectile;

    public ProjectileImpactEvent(net.minecraft.world.entity.projectile.Projectile projectile, net.minecraft.world.phys.HitResult ray) {
        super(projectile);
        this.ray = ray;
        this.projectile = projectile;
    }

    public net.minecraft.world.phys.HitResult getRayTraceResult() {
        return this.ray;
    }

    public net.minecraft.world.entity.projectile.Projectile getProjectile() {
        return this.projectile;
    }
}
