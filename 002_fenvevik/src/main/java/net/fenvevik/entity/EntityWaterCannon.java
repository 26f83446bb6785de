/*
 * Turns a projectile into a falling water shot that bursts on impact. Each tick, m_8119_ rebuilds
 * the motion from a launch value captured once at f_19797_ 1, minus a downward term that grows
 * with f_19797_, before the superclass tick runs. When f_46443_ is true it also draws trail
 * particles. On a block hit, or an entity hit other than m_19749_, the branch where f_46443_ is
 * false spawns an 80-particle burst, plays a sound and calls m_146870_. Only entity hits on a
 * LivingEntity add flat damage and knockback. m_146870_ is also called once f_19797_ passes
 * MAX_LIFETIME.
 */
package net.fenvevik.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

public class EntityWaterCannon extends AbstractHurtingProjectile {

    /**
     * Flat damage for each living entity hit, passed to m_6469_ unscaled by speed or distance.
     */
    private static final float DAMAGE = 10f;
    private static final float KNOCKBACK = 1.8f;
    /**
     * Outer radius of the splash shell in spawnHitParticles; each particle lands between half and
     * all of it, so 0.75 to 1.5 from the impact point.
     */
    private static final float SPLASH_RADIUS = 1.5f;
    /**
     * Checked against f_19797_ at the end of each tick, so m_146870_ is first called on the tick
     * where the counter exceeds 120.
     */
    private static final int MAX_LIFETIME = 120;

    // Launch velocity — set on the first tick
    private Vec3 launchVelocity = null;

    /**
     * Type-only constructor; like both shooter constructors it passes false to m_20242_.
     */
    public EntityWaterCannon(EntityType<? extends EntityWaterCannon> type, Level level) {
        super(type, level);
        this.m_20242_(false);
    }

    /**
     * Zero direction components go to the superclass, so whatever m_20184_ holds at f_19797_ 1
     * becomes the launch velocity used by m_8119_.
     */
    public EntityWaterCannon(Level level, LivingEntity shooter) {
        super(EntityInit.WATER_CANNON.get(), shooter, 0, 0, 0, level);
        this.m_20242_(false);
    }

    /**
     * Same body as the LivingEntity overload; a Player argument selects this one at compile time.
     */
    public EntityWaterCannon(Level level, Player shooter) {
        super(EntityInit.WATER_CANNON.get(), shooter, 0, 0, 0, level);
        this.m_20242_(false);
    }

    // ── spawn packet ─────────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ── impact ───────────────────────────────────────────────────────────────

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Acts only where f_46443_ is false, where the level can be cast to ServerLevel for the
        // burst; otherwise the block hit does nothing here.
        if (!this.m_9236_().f_46443_) {
            spawnHitParticles((ServerLevel) this.m_9236_());
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11917_, SoundSource.NEUTRAL, 1.0f, 0.8f);
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) return;
        Entity hit = result.m_82443_();
        // Hits on the entity returned by m_19749_ return before any damage, particles or
        // m_146870_.
        if (hit == this.m_19749_()) return;

        if (hit instanceof LivingEntity living) {
            DamageSource src =
                    this.m_9236_().m_269111_().m_269390_(this, this.m_19749_());
            living.f_19802_ = 0;
            living.m_6469_(src, DAMAGE);
            // The normalised motion is negated for the two horizontal arguments, e.g. motion along
            // +x passes (-1, 0) together with KNOCKBACK 1.8.
            Vec3 vel = this.m_20184_().m_82541_();
            living.m_147240_(KNOCKBACK, -vel.f_82479_, -vel.f_82481_);
        }

        // Particles, sound and m_146870_ run for every accepted entity hit; only damage and
        // knockback need a LivingEntity.
        spawnHitParticles((ServerLevel) this.m_9236_());
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11917_, SoundSource.NEUTRAL, 1.2f, 0.7f);
        this.m_146870_();
    }

    /**
     * Emits 80 particles around the current position in three loops: 40 placed on a shell, 25 with
     * upward-leaning velocity, and 15 wind particles in any direction.
     */
    private void spawnHitParticles(ServerLevel sl) {
        // Splash burst — spherical distribution of water particles
        for (int i = 0; i < 40; i++) {
            double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
            // angle covers a full turn and pitch runs from -π/2 to π/2; cos(pitch) shrinks the
            // ring toward top and bottom, e.g. pitch π/2 gives offset (0, r, 0).
            double pitch = (sl.m_213780_().m_188500_() - 0.5) * Math.PI;
            // A random value in 0..1 times 0.5 plus 0.5, scaled by SPLASH_RADIUS, gives r in
            // 0.75..1.5.
            double r = SPLASH_RADIUS * (0.5 + sl.m_213780_().m_188500_() * 0.5);
            sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    this.m_20185_() + Math.cos(angle) * Math.cos(pitch) * r,
                    this.m_20186_() + Math.sin(pitch) * r,
                    this.m_20189_() + Math.sin(angle) * Math.cos(pitch) * r,
                    1, 0, 0.05, 0, 0.15);
        }
        // Bursting mist upward
        for (int i = 0; i < 25; i++) {
            // vx and vz fall in -0.2..0.2 and vy in 0..0.3, so the mist never moves downward.
            double vx = (sl.m_213780_().m_188500_() - 0.5) * 0.4;
            double vy = sl.m_213780_().m_188500_() * 0.3;
            double vz = (sl.m_213780_().m_188500_() - 0.5) * 0.4;
            sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, vx, vy, vz, 0.1);
        }
        // Wind burst
        for (int i = 0; i < 15; i++) {
            // Each component lies in -0.25..0.25, giving a burst in any direction.
            double vx = (sl.m_213780_().m_188500_() - 0.5) * 0.5;
            double vy = (sl.m_213780_().m_188500_() - 0.5) * 0.5;
            double vz = (sl.m_213780_().m_188500_() - 0.5) * 0.5;
            sl.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, vx, vy, vz, 0.3);
        }
    }

    // ── tick ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // Capture launch velocity on the first tick.
        if (this.f_19797_ == 1 && launchVelocity == null) {
            // The null check makes this a one-time capture; if the condition is never met,
            // launchVelocity stays null and m_20256_ is never called from here.
            launchVelocity = this.m_20184_();
        }

        // Drive the ballistic arc via deltaMovement.
        if (launchVelocity != null) {
            // Recomputed from the stored value each tick rather than accumulated, so the drop
            // grows linearly: at f_19797_ 20 the y component is 0.1 below launch, and at 120 it is
            // 0.6 below.
            Vec3 vel = launchVelocity.m_82520_(0.0, -0.005 * this.f_19797_, 0.0);
            // Set before super.m_8119_() so this tick's superclass pass already sees the adjusted
            // value.
            this.m_20256_(vel);
        }

        super.m_8119_(); // applies deltaMovement to position

        if (this.m_9236_().f_46443_) {
            // Swirling vortex around the projectile
            for (int i = 0; i < 2; i++) {
                // i·π/3 keeps the two particles 60 degrees apart, and f_19797_·0.3 turns them
                // about 0.3 radians per tick around a radius of 0.35.
                double angle = i * Math.PI / 3.0 + this.f_19797_ * 0.3;
                double r = 0.35;
                this.m_9236_().m_7106_(ParticleInit.WIND_CLOUD.get(),
                        this.m_20185_() + Math.cos(angle) * r,
                        this.m_20186_() + (this.m_9236_().m_213780_().m_188500_() - 0.5) * 0.3,
                        this.m_20189_() + Math.sin(angle) * r,
                        0, 0.02, 0);
            }
            // Water core
            for (int i = 0; i < 8; i++) {
                double ox = (this.m_9236_().m_213780_().m_188500_() - 0.5) * 0.5;
                double oy = (this.m_9236_().m_213780_().m_188500_() - 0.5) * 0.5;
                double oz = (this.m_9236_().m_213780_().m_188500_() - 0.5) * 0.5;
                this.m_9236_().m_7106_(ParticleInit.WATER_JUTSU.get(),
                        this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                        0, -0.02, 0);
            }
            // Trailing water streak
            Vec3 motion = this.m_20184_().m_82541_();
            // Six points step back along the normalised motion in 0.25 steps, ending 1.5 behind
            // the position.
            for (int i = 1; i <= 6; i++) {
                this.m_9236_().m_7106_(ParticleInit.WATER_JUTSU.get(),
                        this.m_20185_() - motion.f_82479_ * i * 0.25,
                        this.m_20186_() - motion.f_82480_ * i * 0.25,
                        this.m_20189_() - motion.f_82481_ * i * 0.25,
                        0, -0.01, 0);
            }
        }

        // Despawn after max lifetime
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
        }
    }

    // ── other ────────────────────────────────────────────────────────────────

    @Override
    protected boolean m_5931_() { return false; }

    @Override
    public boolean m_6060_() { return false; }

    /**
     * Save and load only delegate; launchVelocity is not in the tag, so after loading it stays
     * null until the tick-1 capture condition holds.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

}
