/*
 * Fires a straight, almost weightless water projectile from a living shooter. The server handles
 * hits: a block hit, or any entity other than the owner, produces a splash burst and sound and
 * then removes the projectile. A living entity that is hit also takes 40 water damage and is
 * knocked back along the flight direction. Clients draw a rotating wind ring, a water core and a
 * short wake on each tick. Both sides remove the projectile once its age passes MAX_LIFETIME.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;

public class EntityWaterCannon extends ThrowableProjectile {

    /**
     * Dealt in one hit after the target's invulnerability timer is reset.
     */
    private static final float DAMAGE = 40.0F;
    private static final float KNOCKBACK = 1.1F;
    /**
     * Outer radius of the splash shell; each shell particle sits between half and all of it, 0.75
     * to 1.5 blocks.
     */
    private static final float SPLASH_RADIUS = 1.5F;
    /**
     * Compared with '>', so removal happens on the tick the age reaches 121.
     */
    private static final int MAX_LIFETIME = 120;

    public EntityWaterCannon(EntityType<? extends EntityWaterCannon> type, Level world) {
        super(type, world);
    }

    public EntityWaterCannon(Level world, LivingEntity shooter) {
        // Uses the registered type and the shooter as owner; hits on that owner are ignored.
        super(EntityInit.WATER_CANNON.get(), shooter, world);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected float m_7139_() {
        // Base projectile gravity is 0.03 per tick, so this adds only 0.005 downward speed each
        // tick.
        return 0.005F; // Almost NO gravity - acts like a laser
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // The cast to ServerLevel holds because client-side hits are skipped.
        if (!this.m_9236_().f_46443_) {
            spawnHitParticle((ServerLevel) this.m_9236_());
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11917_, SoundSource.NEUTRAL, 1.0F, 0.8F);
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) return;

        Entity hit = result.m_82443_();
        Entity owner = this.m_19749_();
        // Returns without removal, so the projectile passes through its own shooter and keeps
        // flying.
        if (hit == owner) return;

        if (hit instanceof LivingEntity living) {
            living.f_19802_ = 0;
            Holder<DamageType> dmgType = living.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ModDamageTypes.WATER);
            // The projectile is the direct source and the owner, possibly null, the attacker.
            DamageSource waterDmg = new DamageSource(dmgType, this, owner);
            living.m_6469_(waterDmg, DAMAGE);
            Vec3 look = this.m_20184_().m_82541_();
            // Knockback pushes against the given vector, so negating the normalized velocity
            // pushes the target along the shot's path.
            living.m_147240_(KNOCKBACK, -look.f_82479_, -look.f_82481_);
        }

        // Non-living entities that are hit still get the splash and end the projectile.
        spawnHitParticle((ServerLevel) this.m_9236_());
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11917_, SoundSource.NEUTRAL, 1.2F, 0.7F);
        this.m_146870_();
    }

    private void spawnHitParticle(ServerLevel level) {
        // Big splash explosion
        for (int i = 0; i < 40; i++) {
            // Random yaw over a full turn and pitch across ±90° place each particle on a sphere
            // shell around the impact.
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            double pitch = (level.m_213780_().m_188500_() - 0.5D) * Math.PI;
            double r = SPLASH_RADIUS * (0.5D + level.m_213780_().m_188500_() * 0.5D);
            double x = this.m_20185_() + Math.cos(angle) * Math.cos(pitch) * r;
            double y = this.m_20186_() + Math.sin(pitch) * r;
            double z = this.m_20189_() + Math.sin(angle) * Math.cos(pitch) * r;
            // With a count of 1, the three numbers after the count are spread values and the last
            // is speed.
            level.m_8767_(ParticleInit.WATER_JUTSU.get(), x, y, z, 1, 0.0D, 0.05D, 0.0D, 0.15D);
        }

        // Extra water drops for cannon blast effect
        for (int i = 0; i < 25; i++) {
            double vx = (level.m_213780_().m_188500_() - 0.5D) * 0.4D;
            // Upward spread only, from 0 up to 0.3, so the drops lean upward.
            double vy = level.m_213780_().m_188500_() * 0.3D;
            double vz = (level.m_213780_().m_188500_() - 0.5D) * 0.4D;
            level.m_8767_(ParticleInit.WATER_JUTSU.get(), 
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, vx, vy, vz, 0.1D);
        }

        // Wind burst
        for (int i = 0; i < 15; i++) {
            // Symmetric spread of ±0.25 on all axes for the wind particles.
            double vx = (level.m_213780_().m_188500_() - 0.5D) * 0.5D;
            double vy = (level.m_213780_().m_188500_() - 0.5D) * 0.5D;
            double vz = (level.m_213780_().m_188500_() - 0.5D) * 0.5D;
            level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, vx, vy, vz, 0.3D);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The trail is visual only and runs on the client.
        if (this.m_9236_().f_46443_) {
            // Compact cannon-like particle trail
            for (int i = 0; i < 2; i++) {
                // Two points 60° apart circle at radius 0.35, advancing 0.3 radians each tick.
                double angle = i * Math.PI / 3.0D + this.f_19797_ * 0.3D;
                double r = 0.35D;
                this.m_9236_().m_7106_(ParticleInit.WIND_CLOUD.get(),
                        this.m_20185_() + Math.cos(angle) * r,
                        this.m_20186_() + (m_9236_().m_213780_().m_188500_() - 0.5D) * 0.3D,
                        this.m_20189_() + Math.sin(angle) * r,
                        0.0D, 0.02D, 0.0D);
            }
            
            // Water cannon ball particles - dense central mass
            for (int i = 0; i < 8; i++) {
                // Eight particles scattered within a 0.5-block cube around the centre.
                double ox = (this.m_9236_().m_213780_().m_188500_() - 0.5D) * 0.5D;
                double oy = (this.m_9236_().m_213780_().m_188500_() - 0.5D) * 0.5D;
                double oz = (this.m_9236_().m_213780_().m_188500_() - 0.5D) * 0.5D;
                this.m_9236_().m_7106_(ParticleInit.WATER_JUTSU.get(),
                        this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                        0.0D, -0.02D, 0.0D);
            }
            
            // Short directional trail - streamlined
            Vec3 motion = this.m_20184_().m_82541_();
            // Six particles spaced 0.25 apart behind the projectile, reaching 1.5 blocks back
            // along its normalized motion.
            for (int i = 1; i <= 6; i++) {
                this.m_9236_().m_7106_(ParticleInit.WATER_JUTSU.get(),
                        this.m_20185_() - motion.f_82479_ * i * 0.25D,
                        this.m_20186_() - motion.f_82480_ * i * 0.25D,
                        this.m_20189_() - motion.f_82481_ * i * 0.25D,
                        0.0D, -0.01D, 0.0D);
            }
        }
        // Sits outside the client branch, so both sides remove the projectile at the same age.
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        // The projectile adds no fields of its own, so saving and loading just defer to the base
        // projectile.
        super.m_7380_(compound);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
    }
}
