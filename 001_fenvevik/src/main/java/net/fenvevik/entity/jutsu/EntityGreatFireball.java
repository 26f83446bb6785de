/*
 * A power-scaled fire projectile: one synced power value sets its hitbox scale, particle spread,
 * blast radius, damage and burn time. Each tick it reapplies the velocity captured on tick 1
 * before the parent's movement, shows fire particles on the client, and is removed after 200
 * ticks. On the server, hitting a block, or any entity other than its owner, runs explodeAndBurn:
 * an explosion, then fire on supported air blocks in a sphere, area damage, a ring of particles
 * and a sound, and finally removal. Power 0 gives radius 2 and power 1 gives radius 8; nothing
 * clamps the power.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;

/**
 * EntityGreatFireball — fireball projectile extending AbstractHurtingProjectile.
 * Flies without gravity at the velocity it has on its first tick. On impact it
 * explodes, sets fire around, and burns living entities in a radius that grows
 * with its power.
 */
public class EntityGreatFireball extends AbstractHurtingProjectile {

    /**
     * Synced so clients compute the same hitbox scale and particle spread as the server.
     */
    private static final EntityDataAccessor<Float> DATA_POWER =
            SynchedEntityData.m_135353_(EntityGreatFireball.class, EntityDataSerializers.f_135029_);

    /**
     * Null until tick 1 captures it; m_7380_ does not write it to NBT.
     */
    private Vec3 launchVelocity = null;

    private static final float MIN_RADIUS = 2.0f;
    private static final float MAX_RADIUS = 8.0f;

    public EntityGreatFireball(EntityType<? extends EntityGreatFireball> type, Level level) {
        super(type, level);
        // Gravity is turned off here; each constructor repeats this call.
        this.m_20242_(true);
    }

    public EntityGreatFireball(Level level, Player shooter, float power) {
        // The three zeros pass no acceleration, so motion comes only from the velocity set after
        // construction.
        super(EntityInit.GREAT_FIREBALL.get(), shooter, 0, 0, 0, level);
        this.m_20242_(true);
        this.setPower(power);
    }

    public EntityGreatFireball(Level level, net.minecraft.world.entity.LivingEntity shooter, float power) {
        super(EntityInit.GREAT_FIREBALL.get(), shooter, 0, 0, 0, level);
        this.m_20242_(true);
        this.setPower(power);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_POWER, 0.0f);
    }

    public void setPower(float power) {
        this.f_19804_.m_135381_(DATA_POWER, power);
        // Recomputes the size so m_6972_ picks up the new power at once.
        this.m_6210_();
    }

    public float getPower() { return this.f_19804_.m_135370_(DATA_POWER); }

    // Hitbox scale with power
    @Override
    public net.minecraft.world.entity.EntityDimensions m_6972_(net.minecraft.world.entity.Pose pose) {
        // E.g. power 0.5 scales the base size by 2.0, and power 1 scales it by 3.0.
        return super.m_6972_(pose).m_20388_(1.0f + this.getPower() * 2.0f);
    }

    /**
     * E.g. power 0.5 gives 2.5 and power 1 gives 4.0.
     */
    public float getVisualRadius() { return 1.0f + 3.0f * this.getPower(); }

    // ---- Tick ----------------------------------------------------------------------

    @Override
    public void m_8119_() {
        // Capture the velocity on the first tick.
        if (this.f_19797_ == 1 && this.launchVelocity == null) {
            // Waits for tick 1 so it reads the velocity the caster set after construction, not the
            // zero from the constructor.
            this.launchVelocity = this.m_20184_();
        }
        // Afterwards keep restoring it so the fireball flies at a constant velocity.
        if (this.launchVelocity != null) this.m_20256_(this.launchVelocity);

        super.m_8119_(); // vanilla movement + collision detection

        if (this.m_9236_().f_46443_) {
            // Random offset within ±0.25×visual radius
            float r = this.getVisualRadius() * 0.5f;
            for (int i = 0; i < 8; i++) {
                double ox = (this.m_9236_().m_213780_().m_188500_() - 0.5) * r;
                double oy = (this.m_9236_().m_213780_().m_188500_() - 0.5) * r;
                double oz = (this.m_9236_().m_213780_().m_188500_() - 0.5) * r;
                this.m_9236_().m_7106_(net.fenvevik.init.ParticleInit.TECHNIQUE_FIRE.get(),
                        this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                        0, 0.02, 0);
            }
        }
        // Caps the flight at about 200 ticks when nothing is hit.
        if (this.f_19797_ > 200) this.m_146870_();
    }

    @Override
    protected boolean m_5931_() { return false; }

    @Override
    public boolean m_6060_() { return false; }

    // ---- Collision -----------------------------------------------------------------

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) this.explodeAndBurn();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The owner is skipped, so the fireball flies on through its caster.
        if (!this.m_9236_().f_46443_ && result.m_82443_() != this.m_19749_())
            this.explodeAndBurn();
    }

    private void explodeAndBurn() {
        float p = this.getPower();
        // E.g. power 0.5 gives radius 2 + 6 × 0.5 = 5 and explosion strength 4.
        float radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * p;
        // Explosion first
        this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                radius * 0.8f, true, Level.ExplosionInteraction.TNT);

        // Then fire on air blocks resting on something, damage and particles
        if (this.m_9236_() instanceof ServerLevel sl) {
            // These steps run after the explosion, so the fire lands in the blasted area.
            igniteBlocksInRadius(sl, radius);
            dealFireDamage(sl, radius, p);
            spawnExplosionParticles(sl, radius);
        }

        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.NEUTRAL, 3.0f, 0.5f + p * 0.3f);
        this.m_146870_();
    }

    private void igniteBlocksInRadius(ServerLevel level, float radius) {
        // Scans a cube of side 2r+1 and keeps only offsets within the sphere; radius 5 means 11³ =
        // 1331 positions checked.
        int r = (int) Math.ceil(radius);
        int cx = (int) Math.floor(this.m_20185_());
        int cy = (int) Math.floor(this.m_20186_());
        int cz = (int) Math.floor(this.m_20189_());
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    // Fire goes only into air blocks sitting on a non-air block, so none floats in
                    // mid-air.
                    if (level.m_8055_(pos).m_60795_()
                            && !level.m_8055_(pos.m_7495_()).m_60795_())
                        level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                }
    }

    private void dealFireDamage(ServerLevel level, float radius, float p) {
        AABB box = new AABB(
                this.m_20185_() - radius, this.m_20186_() - radius, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + radius, this.m_20189_() + radius);
        // The cube query is narrowed to a sphere by the squared-distance test below.
        for (Entity e : level.m_45933_(this, box)) {
            if (e instanceof LivingEntity living
                    && e != this.m_19749_()
                    && e.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_()) <= radius * radius) {
                // Cleared just before hurting, after the explosion has already hit this entity.
                living.f_19802_ = 0;
                net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType> dmgType =
                    living.m_9236_().m_9598_()
                        .m_175515_(net.minecraft.core.registries.Registries.f_268580_)
                        .m_246971_(net.fenvevik.init.ModDamageTypes.KATON);
                net.minecraft.world.damagesource.DamageSource fireDmg =
                    new net.minecraft.world.damagesource.DamageSource(dmgType);
                // E.g. power 0.5 deals 6 + 6 = 12 damage and burns for (int) 6.5 = 6.
                living.m_6469_(fireDmg, 6.0f + 12.0f * p);
                living.m_20254_((int)(3 + p * 7));
            }
        }
    }

    private void spawnExplosionParticles(ServerLevel level, float radius) {
        for (int i = 0; i < 60; i++) {
            // Sixty steps of π/30 make one full circle.
            double angle = i * (Math.PI / 30);
            // Each particle's ring radius is jittered between 0.8 and 1.2 times the blast radius.
            double r2 = radius * (0.8 + level.m_213780_().m_188500_() * 0.4);
            level.m_8767_(net.fenvevik.init.ParticleInit.TECHNIQUE_FIRE.get(),
                    this.m_20185_() + Math.cos(angle) * r2,
                    this.m_20186_() + (level.m_213780_().m_188500_() - 0.5) * radius,
                    this.m_20189_() + Math.sin(angle) * r2,
                    1, 0, 0.05, 0, 0.05);
        }
    }

    @Override public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag); tag.m_128350_("power", this.getPower());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Power is restored only when the tag is present; otherwise it keeps the default 0.
        if (tag.m_128441_("power")) this.setPower(tag.m_128457_("power"));
    }
}
