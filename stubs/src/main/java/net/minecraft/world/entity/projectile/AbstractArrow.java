// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class AbstractArrow extends net.minecraft.world.entity.projectile.Projectile {
    /** inGround: stuck in a block */
    public boolean f_36703_;
    /** inGroundTime */
    protected int f_36704_;
    /** pickup */
    public AbstractArrow.Pickup f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    /** shakeTime: the wobble after sticking */
    public int f_36706_;
    private int life;
    private double baseDamage = 2.0D;
    @javax.annotation.Nullable
    private net.minecraft.core.BlockPos stuckIn;

    protected AbstractArrow(net.minecraft.world.entity.EntityType<? extends AbstractArrow> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    protected AbstractArrow(net.minecraft.world.entity.EntityType<? extends AbstractArrow> type, double x, double y, double z, net.minecraft.world.level.Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    /** Shot by the shooter: starts at its eyes, owned by it; a player's arrow can be picked up again. */
    protected AbstractArrow(net.minecraft.world.entity.EntityType<? extends AbstractArrow> type, net.minecraft.world.entity.LivingEntity shooter, net.minecraft.world.level.Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1F, shooter.m_20189_(), level);
        this.m_5602_(shooter);
        if (shooter instanceof net.minecraft.world.entity.player.Player) {
            this.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        }
    }

    /** setBaseDamage */
    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    /** getBaseDamage */
    public double m_36789_() {
        return this.baseDamage;
    }

    /** getPickupItem: what a player picking it up gets */
    protected abstract net.minecraft.world.item.ItemStack m_7941_();

    /**
     * tick: stuck, it stays (and is gone after 1200 ticks, or falls when its block goes); flying, it hits the first
     * entity or block on this tick's path (onHit), then moves by the motion with drag and gravity.
     */
    @Override
    public void tick() {
        super.tick();
        if (this.f_36706_ > 0) {
            --this.f_36706_;
        }
        // A stuck arrow falls here only once the block at stuckIn is air, whereas Minecraft frees
        // it once no collision box stays close around it.
        if (this.f_36703_ && this.stuckIn != null && this.m_9236_().m_8055_(this.stuckIn).m_60795_()) {
            this.f_36703_ = false;
            this.m_20256_(this.m_20184_().m_82542_(this.f_19796_.m_188501_() * 0.2F, this.f_19796_.m_188501_() * 0.2F, this.f_19796_.m_188501_() * 0.2F));
            this.life = 0;
        }
        if (this.f_36703_) {
            ++this.f_36704_;
            if (!this.m_9236_().f_46443_ && ++this.life >= 1200) {
                this.m_146870_();
            }
            return;
        }
        this.f_36704_ = 0;
        net.minecraft.world.phys.Vec3 motion = this.m_20184_();
        net.minecraft.world.phys.Vec3 from = this.m_20182_();
        net.minecraft.world.phys.Vec3 to = from.m_82549_(motion);
        net.minecraft.world.phys.HitResult hit = this.m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) {
            to = hit.m_82450_();
        }
        net.minecraft.world.phys.EntityHitResult entityHit = ProjectileUtil.m_37304_(this.m_9236_(), this, from, to, this.m_20191_().m_82369_(motion).m_82400_(1.0D), this::m_5603_);
        if (entityHit != null) {
            hit = entityHit;
        }
        // Nothing is posted before onHit here, whereas Forge's AbstractArrow skips onHit when a
        // ProjectileImpactEvent is cancelled.
        if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS && !this.m_213877_()) {
            this.m_6532_(hit);
            this.f_19812_ = true;
        }
        motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        this.m_37283_();
        // The water drag is fixed at 0.6 here, whereas Minecraft takes it from getWaterInertia,
        // which tridents raise to 0.99.
        float drag = this.m_20072_() ? 0.6F : 0.99F;
        this.m_20256_(motion.m_82490_(drag));
        if (!this.m_20068_() && !this.f_36703_) {
            net.minecraft.world.phys.Vec3 m = this.m_20184_();
            this.m_20334_(m.f_82479_, m.f_82480_ - 0.05D, m.f_82481_);
        }
        this.m_6034_(x, y, z);
    }

    /** onHitEntity: damage grows with speed (arrow damage of the owner); a target it cannot hurt bounces it back. */
    @Override
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
        net.minecraft.world.entity.Entity target = result.m_82443_();
        float speed = (float) this.m_20184_().m_82553_();
        // There is no random crit bonus, piercing, knockback or fire passed to the target, all of
        // which Minecraft's arrows apply.
        int damage = (int) Math.ceil(Math.max(0.0D, Math.min((double) speed * this.baseDamage, Integer.MAX_VALUE)));
        net.minecraft.world.entity.Entity owner = this.m_19749_();
        net.minecraft.world.damagesource.DamageSource source = this.m_269291_().m_269418_(this, owner == null ? this : owner);
        if (owner instanceof net.minecraft.world.entity.LivingEntity living) {
            living.m_21335_(target);
        }
        if (target.m_6469_(source, (float) damage)) {
            this.m_146870_();
        } else {
            this.m_20256_(this.m_20184_().m_82490_(-0.1D));
            this.m_146922_(this.m_146908_() + 180.0F);
            this.f_19859_ += 180.0F;
            if (!this.m_9236_().f_46443_ && this.m_20184_().m_82556_() < 1.0E-7D) {
                if (this.f_36705_ == AbstractArrow.Pickup.ALLOWED) {
                    this.m_5552_(this.m_7941_(), 0.1F);
                }
                this.m_146870_();
            }
        }
    }

    /** onHitBlock: sticks just in front of the hit point and wobbles. */
    @Override
    protected void m_8060_(net.minecraft.world.phys.BlockHitResult result) {
        super.m_8060_(result);
        net.minecraft.world.phys.Vec3 toHit = result.m_82450_().m_82492_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        this.m_20256_(toHit);
        net.minecraft.world.phys.Vec3 back = toHit.m_82541_().m_82490_(0.05D);
        this.m_6034_(this.m_20185_() - back.f_82479_, this.m_20186_() - back.f_82480_, this.m_20189_() - back.f_82481_);
        this.stuckIn = result.m_82425_();
        this.f_36703_ = true;
        this.f_36706_ = 7;
    }

    /** playerTouch: a stuck arrow that may be picked up goes to the player's inventory. */
    @Override
    public void m_6123_(net.minecraft.world.entity.player.Player player) {
        // Picking up plays no take animation here, whereas Minecraft calls player.take before
        // discarding the arrow.
        if (!this.m_9236_().f_46443_ && this.f_36703_ && this.f_36706_ <= 0) {
            boolean taken = this.f_36705_ == AbstractArrow.Pickup.ALLOWED && player.m_150109_().m_36054_(this.m_7941_())
                    || this.f_36705_ == AbstractArrow.Pickup.CREATIVE_ONLY && player.m_150110_().f_35937_;
            if (taken) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // No crit, pierce, crossbow or stuck-block state is saved, and stuckIn stays null after
        // loading, so a reloaded stuck arrow never falls here.
        tag.m_128376_("life", (short) this.life);
        tag.m_128344_("shake", (byte) this.f_36706_);
        tag.m_128379_("inGround", this.f_36703_);
        tag.m_128344_("pickup", (byte) this.f_36705_.ordinal());
        tag.m_128347_("damage", this.baseDamage);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.life = tag.m_128448_("life");
        this.f_36706_ = tag.m_128445_("shake") & 255;
        this.f_36703_ = tag.m_128471_("inGround");
        if (tag.m_128425_("damage", 99)) {
            this.baseDamage = tag.m_128459_("damage");
        }
        this.f_36705_ = AbstractArrow.Pickup.values()[Math.max(0, Math.min(2, tag.m_128445_("pickup")))];
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;
    }
}

