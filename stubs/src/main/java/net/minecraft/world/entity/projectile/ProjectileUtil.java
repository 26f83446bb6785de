// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
    /** getHitResultOnMoveVector: the first block on the way of this tick's motion, or the first entity before it. */
    public static net.minecraft.world.phys.HitResult m_278158_(net.minecraft.world.entity.Entity projectile, java.util.function.Predicate<net.minecraft.world.entity.Entity> filter) {
        net.minecraft.world.phys.Vec3 motion = projectile.m_20184_();
        net.minecraft.world.level.Level level = projectile.m_9236_();
        net.minecraft.world.phys.Vec3 from = projectile.m_20182_();
        net.minecraft.world.phys.Vec3 to = from.m_82549_(motion);
        net.minecraft.world.phys.HitResult hit = level.m_45547_(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) {
            to = hit.m_82450_();
        }
        net.minecraft.world.phys.HitResult entityHit = m_37304_(level, projectile, from, to, projectile.m_20191_().m_82369_(motion).m_82400_(1.0D), filter);
        if (entityHit != null) {
            hit = entityHit;
        }
        return hit;
    }

    /** getEntityHitResult: the nearest entity in the box (passing the filter) whose box, grown by 0.3, the segment crosses. */
    @javax.annotation.Nullable
    public static net.minecraft.world.phys.EntityHitResult m_37304_(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity projectile, net.minecraft.world.phys.Vec3 from, net.minecraft.world.phys.Vec3 to, net.minecraft.world.phys.AABB box, java.util.function.Predicate<net.minecraft.world.entity.Entity> filter) {
        double best = Double.MAX_VALUE;
        net.minecraft.world.entity.Entity found = null;
        net.minecraft.world.phys.Vec3 foundAt = null;
        for (net.minecraft.world.entity.Entity candidate : level.m_6249_(projectile, box, filter)) {
            java.util.Optional<net.minecraft.world.phys.Vec3> clip = candidate.m_20191_().m_82400_(0.3D).m_82371_(from, to);
            if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best) {
                    found = candidate;
                    foundAt = clip.get();
                    best = d;
                }
            }
        }
        return found == null ? null : new net.minecraft.world.phys.EntityHitResult(found, foundAt);
    }
}

