// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class AbstractHurtingProjectile extends net.minecraft.world.entity.projectile.Projectile {
    /** xPower */
    public double f_36813_;
    /** yPower */
    public double f_36814_;
    /** zPower */
    public double f_36815_;

    protected AbstractHurtingProjectile(net.minecraft.world.entity.EntityType<? extends AbstractHurtingProjectile> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    /** At (x, y, z), pushed towards (offX, offY, offZ) by 0.1 a tick. */
    public AbstractHurtingProjectile(net.minecraft.world.entity.EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double offX, double offY, double offZ, net.minecraft.world.level.Level level) {
        this(type, level);
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        double d = Math.sqrt(offX * offX + offY * offY + offZ * offZ);
        if (d != 0.0D) {
            this.f_36813_ = offX / d * 0.1D;
            this.f_36814_ = offY / d * 0.1D;
            this.f_36815_ = offZ / d * 0.1D;
        }
    }

    /** Shot by the shooter from where it stands, owned by it, facing its way. */
    public AbstractHurtingProjectile(net.minecraft.world.entity.EntityType<? extends AbstractHurtingProjectile> type, net.minecraft.world.entity.LivingEntity shooter, double offX, double offY, double offZ, net.minecraft.world.level.Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), offX, offY, offZ, level);
        this.m_5602_(shooter);
        this.m_146926_(shooter.m_146909_());
        this.m_146922_(shooter.m_146908_());
    }

    /** tick: hits what lies on this tick's path (onHit), moves by the motion, then the power pushes and the inertia slows it. */
    @Override
    public void tick() {
        // Minecraft's tick discards the projectile once its owner is removed or its chunk is
        // unloaded, and this stub never does.
        super.tick();
        if (this.m_5931_()) {
            this.m_20254_(1);
        }
        net.minecraft.world.phys.HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // No ProjectileImpactEvent is posted before onHit, unlike Forge's
        // AbstractHurtingProjectile, where cancelling it skips the hit.
        if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        net.minecraft.world.phys.Vec3 motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        this.m_37283_();
        float inertia = this.m_20072_() ? 0.8F : this.m_6884_();
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));
        this.m_6034_(x, y, z);
    }

    /** shouldBurn: sets itself on fire each tick */
    protected boolean m_5931_() {
        return true;
    }

    /** getInertia */
    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        net.minecraft.nbt.ListTag power = new net.minecraft.nbt.ListTag();
        power.add(net.minecraft.nbt.DoubleTag.m_128500_(this.f_36813_));
        power.add(net.minecraft.nbt.DoubleTag.m_128500_(this.f_36814_));
        power.add(net.minecraft.nbt.DoubleTag.m_128500_(this.f_36815_));
        tag.m_128365_("power", power);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.m_128425_("power", 9)) {
            net.minecraft.nbt.ListTag power = tag.m_128437_("power", 6);
            if (power.size() == 3) {
                this.f_36813_ = ((net.minecraft.nbt.NumericTag) power.get(0)).m_7061_();
                this.f_36814_ = ((net.minecraft.nbt.NumericTag) power.get(1)).m_7061_();
                this.f_36815_ = ((net.minecraft.nbt.NumericTag) power.get(2)).m_7061_();
            }
        }
    }
}

