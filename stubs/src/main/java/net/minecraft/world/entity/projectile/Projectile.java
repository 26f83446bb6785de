// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class Projectile extends net.minecraft.world.entity.Entity {
    @javax.annotation.Nullable
    private java.util.UUID ownerUUID;
    @javax.annotation.Nullable
    private net.minecraft.world.entity.Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(net.minecraft.world.entity.EntityType<? extends Projectile> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(@javax.annotation.Nullable net.minecraft.world.entity.Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        } else {
            this.ownerUUID = null;
            this.cachedOwner = null;
        }
    }

    public void setOwner(@javax.annotation.Nullable net.minecraft.world.entity.Entity owner) {
        this.m_5602_(owner);
    }

    /** getOwner: the shooter (looked up by UUID in this level after a reload) */
    @javax.annotation.Nullable
    public net.minecraft.world.entity.Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        // Unlike vanilla, which looks the UUID up only on a server level and so gives null on the
        // client, this stub scans every entity of the level on either side.
        if (this.ownerUUID != null) {
            for (net.minecraft.world.entity.Entity e : this.m_9236_().getAllEntities()) {
                if (this.ownerUUID.equals(e.m_20148_())) {
                    this.cachedOwner = e;
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    public void tick() {
        // Vanilla sends a projectile-shoot game event on this first tick; the stub only sets the
        // flag.
        if (!this.hasBeenShot) {
            this.hasBeenShot = true;
        }
        if (!this.leftOwner) {
            this.leftOwner = this.checkLeftOwner();
        }
        super.tick();
    }

    /** checkLeftOwner: the projectile no longer touches its shooter (until then it cannot hit it). */
    private boolean checkLeftOwner() {
        net.minecraft.world.entity.Entity owner = this.m_19749_();
        if (owner != null) {
            net.minecraft.world.phys.AABB box = this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0D);
            for (net.minecraft.world.entity.Entity e : this.m_9236_().m_6249_(this, box, e -> !e.m_5833_() && e.m_6087_())) {
                if (rootVehicle(e) == rootVehicle(owner)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** getRootVehicle */
    private static net.minecraft.world.entity.Entity rootVehicle(net.minecraft.world.entity.Entity entity) {
        net.minecraft.world.entity.Entity root = entity;
        while (root.m_20202_() != null) {
            root = root.m_20202_();
        }
        return root;
    }

    /** shoot: sets the motion towards (x, y, z) at that speed, spread by the inaccuracy, and faces it. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        net.minecraft.world.phys.Vec3 dir = new net.minecraft.world.phys.Vec3(x, y, z).m_82541_().m_82520_(
                this.triangle(0.0172275D * inaccuracy), this.triangle(0.0172275D * inaccuracy), this.triangle(0.0172275D * inaccuracy))
                .m_82490_(velocity);
        this.m_20256_(dir);
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        this.m_146922_((float) (net.minecraft.util.Mth.m_14136_(dir.f_82479_, dir.f_82481_) * (180.0D / Math.PI)));
        this.m_146926_((float) (net.minecraft.util.Mth.m_14136_(dir.f_82480_, horizontal) * (180.0D / Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    private double triangle(double spread) {
        return spread * (this.f_19796_.m_188500_() - this.f_19796_.m_188500_());
    }

    /** shootFromRotation: shoots where the shooter looks (pitch, yaw, roll offset) and adds the shooter's own motion. */
    public void m_37251_(net.minecraft.world.entity.Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        float rad = (float) (Math.PI / 180.0D);
        float x = -(float) Math.sin(yRot * rad) * (float) Math.cos(xRot * rad);
        float y = -(float) Math.sin((xRot + zOffset) * rad);
        float z = (float) Math.cos(yRot * rad) * (float) Math.cos(xRot * rad);
        this.m_6686_(x, y, z, velocity, inaccuracy);
        net.minecraft.world.phys.Vec3 shooterMotion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(shooterMotion.f_82479_, shooter.m_20096_() ? 0.0D : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    /** onHit: to onHitEntity or onHitBlock by the kind of hit. */
    protected void m_6532_(net.minecraft.world.phys.HitResult result) {
        net.minecraft.world.phys.HitResult.Type type = result.m_6662_();
        if (type == net.minecraft.world.phys.HitResult.Type.ENTITY) {
            this.m_5790_((net.minecraft.world.phys.EntityHitResult) result);
        } else if (type == net.minecraft.world.phys.HitResult.Type.BLOCK) {
            // The onHitBlock here is empty and no projectile-land game event follows, whereas
            // vanilla tells the hit block's state (onProjectileHit) and emits that event.
            this.m_8060_((net.minecraft.world.phys.BlockHitResult) result);
        }
    }

    /** onHitEntity */
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
    }

    /** onHitBlock */
    protected void m_8060_(net.minecraft.world.phys.BlockHitResult result) {
    }

    /** canHitEntity: a living, pickable non-spectator; not the shooter until the projectile has left it. */
    protected boolean m_5603_(net.minecraft.world.entity.Entity target) {
        if (!target.m_5833_() && target.m_6084_() && target.m_6087_()) {
            net.minecraft.world.entity.Entity owner = this.m_19749_();
            return owner == null || this.leftOwner || rootVehicle(owner) != rootVehicle(target);
        }
        return false;
    }

    /** updateRotation: faces the way it moves (smoothed as vanilla does). */
    protected void m_37283_() {
        net.minecraft.world.phys.Vec3 motion = this.m_20184_();
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146926_(m_37273_(this.f_19860_, (float) (net.minecraft.util.Mth.m_14136_(motion.f_82480_, horizontal) * (180.0D / Math.PI))));
        this.m_146922_(m_37273_(this.f_19859_, (float) (net.minecraft.util.Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI))));
    }

    /** lerpRotation */
    protected static float m_37273_(float from, float to) {
        while (to - from < -180.0F) {
            from -= 360.0F;
        }
        while (to - from >= 180.0F) {
            from += 360.0F;
        }
        return from + (to - from) * 0.2F;
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        if (this.leftOwner) {
            tag.m_128379_("LeftOwner", true);
        }
        tag.m_128379_("HasBeenShot", this.hasBeenShot);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.cachedOwner = null;
        }
        this.leftOwner = tag.m_128471_("LeftOwner");
        this.hasBeenShot = tag.m_128471_("HasBeenShot");
    }
}

