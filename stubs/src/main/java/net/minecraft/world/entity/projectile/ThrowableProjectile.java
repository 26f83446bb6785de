// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class ThrowableProjectile extends net.minecraft.world.entity.projectile.Projectile {
    protected ThrowableProjectile(net.minecraft.world.entity.EntityType<? extends ThrowableProjectile> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(net.minecraft.world.entity.EntityType<? extends ThrowableProjectile> type, double x, double y, double z, net.minecraft.world.level.Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    /** Thrown by the shooter: starts at its eyes, owned by it. */
    protected ThrowableProjectile(net.minecraft.world.entity.EntityType<? extends ThrowableProjectile> type, net.minecraft.world.entity.LivingEntity shooter, net.minecraft.world.level.Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1F, shooter.m_20189_(), level);
        this.m_5602_(shooter);
    }

    /** tick: hits what lies on this tick's path (onHit), then moves by the motion, slowed by drag and pulled by gravity. */
    @Override
    public void tick() {
        super.tick();
        net.minecraft.world.phys.HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // Every hit calls onHit here; Minecraft skips nether portal and end gateway blocks and
        // handles them as portals instead.
        if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        net.minecraft.world.phys.Vec3 motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        this.m_37283_();
        float drag = this.m_20072_() ? 0.8F : 0.99F;
        this.m_20256_(motion.m_82490_(drag));
        if (!this.m_20068_()) {
            net.minecraft.world.phys.Vec3 m = this.m_20184_();
            this.m_20334_(m.f_82479_, m.f_82480_ - (double) this.m_7139_(), m.f_82481_);
        }
        this.m_6034_(x, y, z);
    }

    /** getGravity */
    protected float m_7139_() {
        return 0.03F;
    }
}

