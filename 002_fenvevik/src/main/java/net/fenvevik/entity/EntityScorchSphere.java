/*
 * A projectile that circles its owner, then steers toward the nearest living entity and explodes
 * on contact with a block or a non-owner entity. On the server, m_8119_ chooses a phase by
 * f_19797_. Up to ORBIT_TICKS it is moved to a point on a radius-2 circle, 1.2 above the owner,
 * starting at orbitAngle. At exactly ORBIT_TICKS it picks a target with findTarget, and after that
 * it bends its velocity toward that target. explode damages, burns and applies effects in a
 * sphere, then spawns server particles; the client side only draws trail particles. The sphere is
 * removed once f_19797_ passes LIFETIME, whether or not it hit anything.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;

public class EntityScorchSphere extends AbstractHurtingProjectile {
    private static final float DAMAGE = 18f;
    private static final float EXPLOSION_RADIUS = 4f;
    private static final int ORBIT_TICKS = 40; // orbits for ~2 seconds then fires
    private static final double ORBIT_RADIUS = 2.0;
    private static final double SEEK_RANGE = 20.0;
    private static final float SEEK_SPEED = 0.35f;
    private static final int LIFETIME = 300;

    /**
     * A starting phase in radians, added to the per-count rotation, so spheres given different
     * angles sit at different points of the circle.
     */
    private float orbitAngle = 0f;
    private LivingEntity target = null;
    private boolean seeking = false;

    public EntityScorchSphere(EntityType<? extends EntityScorchSphere> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public EntityScorchSphere(Level level, Player owner) {
        // Zeros go to the superclass's three direction arguments; all steering comes from the
        // orbit and seek code.
        super(EntityInit.SCORCH_SPHERE.get(), owner, 0, 0, 0, level);
        this.m_20242_(true);
    }

    public void setOrbitAngle(float angle) { this.orbitAngle = angle; }
    public float getOrbitAngle() { return this.orbitAngle; }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Clients return after drawing particles, so every position, targeting and explosion
        // decision is made on the server.
        if (this.m_9236_().f_46443_) {
            spawnTrailParticles();
            return;
        }

        if (this.f_19797_ > LIFETIME) {
            this.m_146870_();
            return;
        }

        Entity owner = this.m_19749_();

        // When the owner is null, the orbit placement is skipped, but the phase clock still runs
        // and the sphere still picks a target at ORBIT_TICKS.
        if (this.f_19797_ <= ORBIT_TICKS) {
            // Orbit phase
            if (owner != null) {
                // 40 counts × 0.15708 ≈ 2π, one full lap. For example, with orbitAngle 0 at count
                // 10 the angle is π/2, which gives the offset (0, 1.2, 2.0).
                float currentAngle = this.orbitAngle + this.f_19797_ * 0.15707963f; // pi/20 rad/tick
                double ox = Math.cos(currentAngle) * ORBIT_RADIUS;
                double oz = Math.sin(currentAngle) * ORBIT_RADIUS;
                Vec3 targetPos = owner.m_20182_().m_82520_(ox, 1.2, oz);
                // The position is snapped to the point, but the velocity toward it is still set,
                // because the seek phase normalises the current velocity as its starting heading.
                Vec3 dir = targetPos.m_82546_(this.m_20182_()).m_82541_().m_82490_(0.4);
                this.m_20256_(dir);
                this.m_6034_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
            }

            // The target is chosen only once here; if none is found, seeking stays false and the
            // sphere is never steered again.
            if (this.f_19797_ == ORBIT_TICKS) {
                this.target = findTarget();
                this.seeking = target != null;
            }
        } else {
            // Seeking phase
            if (this.seeking && this.target != null && target.m_6084_()) {
                Vec3 toTarget = target.m_146892_().m_82546_(this.m_20182_()).m_82541_();
                Vec3 current = this.m_20184_().m_82541_();
                // The sphere turns 12% of the way from its heading toward the target each count.
                // For example, heading (1,0,0) with the target along (0,0,1) gives about (0.991,
                // 0, 0.135), a turn of roughly 7.8°. A zero velocity normalises to zero, so the
                // new heading is then the target direction itself.
                Vec3 newDir = current.m_82549_(toTarget.m_82546_(current).m_82490_(0.12)).m_82541_();
                this.m_20256_(newDir.m_82490_(SEEK_SPEED));
            } else if (this.seeking) {
                this.target = findTarget();
                if (this.target == null) this.seeking = false;
            }
        }
    }

    private LivingEntity findTarget() {
        // The cube gives a cheap broad search; the squared-distance filter then trims it to a
        // sphere of radius 20.
        AABB box = new AABB(this.m_20185_() - SEEK_RANGE, this.m_20186_() - SEEK_RANGE,
                this.m_20189_() - SEEK_RANGE, this.m_20185_() + SEEK_RANGE,
                this.m_20186_() + SEEK_RANGE, this.m_20189_() + SEEK_RANGE);
        return this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_()
                        && !(e instanceof Player p
                        && p.m_20148_().equals(this.m_19749_() != null ? this.m_19749_().m_20148_() : null))
                        && e.m_20280_(this) <= SEEK_RANGE * SEEK_RANGE)
                .stream()
                .min((a, b) -> Double.compare(a.m_20280_(this), b.m_20280_(this)))
                .orElse(null);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) explode();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Touching the owner does not detonate, so the orbit phase can pass through it.
        if (!this.m_9236_().f_46443_ && result.m_82443_() != this.m_19749_()) explode();
    }

    private void explode() {
        AABB box = new AABB(this.m_20185_() - EXPLOSION_RADIUS, this.m_20186_() - EXPLOSION_RADIUS,
                this.m_20189_() - EXPLOSION_RADIUS, this.m_20185_() + EXPLOSION_RADIUS,
                this.m_20186_() + EXPLOSION_RADIUS, this.m_20189_() + EXPLOSION_RADIUS);
        // Each living non-owner within 4 blocks takes 18 damage, m_20254_(6), one effect for 80
        // counts at amplifier 2 and one for 60 counts at amplifier 1.
        this.m_9236_().m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && e != this.m_19749_()
                                && e.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_()) <= EXPLOSION_RADIUS * EXPLOSION_RADIUS)
                .forEach(e -> {
                    e.f_19802_ = 0;
                    e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE);
                    e.m_20254_(6);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 2, false, true, true));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false, false));
                });
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11705_, SoundSource.NEUTRAL, 2f, 0.4f);
        // Radius 0 with ExplosionInteraction.NONE leaves blocks untouched; the harm to entities
        // comes from the loop above.
        this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                0f, false, Level.ExplosionInteraction.NONE);
        spawnExplosionParticles();
        this.m_146870_();
    }

    private void spawnTrailParticles() {
        int i = 0;
        // Five particles are scattered within ±0.15 on each axis, and a second particle type is
        // added on even counts.
        while (i < 5) {
            double ox = (this.m_9236_().m_213780_().m_188500_() - 0.5) * 0.3;
            double oy = (this.m_9236_().m_213780_().m_188500_() - 0.5) * 0.3;
            double oz = (this.m_9236_().m_213780_().m_188500_() - 0.5) * 0.3;
            this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                    this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                    0, 0.01, 0);
            ++i;
        }
        if (this.f_19797_ % 2 == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
    }

    private void spawnExplosionParticles() {
        // Only a ServerLevel can broadcast particles through m_8767_, so other level types skip
        // this.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        int i = 0;
        while (i < 40) {
            // 40 steps of π/20 cover one full circle, with radii from 2.8 to 4.8 (0.7 to 1.2 times
            // EXPLOSION_RADIUS).
            double angle = i * 0.15707963267948966;
            double r = EXPLOSION_RADIUS * (0.7 + sl.m_213780_().m_188500_() * 0.5);
            sl.m_8767_(ParticleTypes.f_123744_,
                    this.m_20185_() + Math.cos(angle) * r,
                    this.m_20186_() + (sl.m_213780_().m_188500_() - 0.5) * EXPLOSION_RADIUS,
                    this.m_20189_() + Math.sin(angle) * r,
                    1, 0, 0.05, 0, 0.08);
            ++i;
        }
        sl.m_8767_(ParticleTypes.f_123810_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                20, EXPLOSION_RADIUS * 0.4, EXPLOSION_RADIUS * 0.4, EXPLOSION_RADIUS * 0.4, 0.2);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet lets clients build this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The target is not saved, so a reloaded sphere with seeking true finds a new target in
        // the seek branch.
        tag.m_128350_("orbitAngle", this.orbitAngle);
        tag.m_128379_("seeking", this.seeking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.orbitAngle = tag.m_128457_("orbitAngle");
        this.seeking = tag.m_128471_("seeking");
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }
}
