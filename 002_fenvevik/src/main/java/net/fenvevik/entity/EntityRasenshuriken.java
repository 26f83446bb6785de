/*
 * Runs a thrown projectile through three phases, chosen on each update from its age and the
 * synched impact counter. While its age is at most GROW_TIME and its owner is a player, it is
 * pinned at a point in front of that owner with zero motion, and its render scale grows toward 1.
 * After that it flies with the velocity captured at age 1. It keeps flying until a block hit, a
 * hit on any entity other than the owner, or an age above GROW_TIME + 200 calls triggerImpact.
 * Impact then spawns particles, hurts living entities and breaks blocks inside a radius that
 * scales with power, and ends after IMPACT_DURATION updates.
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
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

public class EntityRasenshuriken extends ThrowableItemProjectile {

    // ── Synched data ──────────────────────────────────────────────────────────────
    private static final EntityDataAccessor<Float>   POWER        = SynchedEntityData.m_135353_(EntityRasenshuriken.class, EntityDataSerializers.f_135029_);
    /**
     * Zero means no impact yet. triggerImpact sets it to 1 and each impact update adds one, so it
     * both selects the impact phase and counts its ticks.
     */
    private static final EntityDataAccessor<Integer> IMPACT_TICKS = SynchedEntityData.m_135353_(EntityRasenshuriken.class, EntityDataSerializers.f_135028_);
    /**
     * Starts at 0.2 and climbs to 1.0 while held, and is forced up to at least 1.0 in flight. Once
     * impact starts it carries the blast radius itself, so it rises as high as maxRadius.
     */
    private static final EntityDataAccessor<Float>   RENDER_SCALE = SynchedEntityData.m_135353_(EntityRasenshuriken.class, EntityDataSerializers.f_135029_);
    /**
     * Spin angle in degrees, kept in 0..360 by the modulo wherever it is advanced.
     */
    private static final EntityDataAccessor<Float>   ROTATION_ROLL = SynchedEntityData.m_135353_(EntityRasenshuriken.class, EntityDataSerializers.f_135029_);

    // ── Timing ───────────────────────────────────────────────────────────────────
    private static final int GROW_TIME       = 20;
    /**
     * Compared against the counter value read before it is incremented, so the blast lasts from t
     * = 1 through the update that reads 300.
     */
    private static final int IMPACT_DURATION = 300; // 15 seconds for impact

    // ── Radius ───────────────────────────────────────────────────────────────────
    private static final float MIN_RADIUS = 3.0f;
    /**
     * maxRadius = MIN + (MAX - MIN) * power, so power 0 gives 3, 0.5 gives 7.5 and 1 gives 12.
     */
    private static final float MAX_RADIUS = 12.0f;

    // ── Visual ───────────────────────────────────────────────────────────────────
    private static final float SPIN_SPEED = 18f;

    // ── State ────────────────────────────────────────────────────────────────────
    private Vec3  launchVelocity = null;
    /** Current blast radius during impact */
    private float currentRadius  = 0f;

    // ── Constructors ─────────────────────────────────────────────────────────────

    public EntityRasenshuriken(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
        // Both constructors make this call, so an instance built from the type alone matches one
        // created for a shooter.
        this.m_20242_(true);
    }

    /**
     * Power set here only scales the blast radius and the damage per pulse.
     */
    public EntityRasenshuriken(Level level, Player shooter, float power) {
        super(EntityInit.RASENSHURIKEN.get(), shooter, level);
        this.setPower(power);
        this.m_20242_(true);
    }

    // ── Synched data ─────────────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Power defaults to 1.0, so an instance whose power is never set blasts at the full
        // 12-block radius.
        this.f_19804_.m_135372_(POWER,        1.0f);
        this.f_19804_.m_135372_(IMPACT_TICKS, 0);
        this.f_19804_.m_135372_(RENDER_SCALE, 0.2f);
        this.f_19804_.m_135372_(ROTATION_ROLL, 0.0f);
    }

    public float   getPower()        { return (float) this.f_19804_.m_135370_(POWER); }
    public int     getImpactTicks()  { return (int)   this.f_19804_.m_135370_(IMPACT_TICKS); }
    public float   getRenderScale()  { return (float) this.f_19804_.m_135370_(RENDER_SCALE); }
    public float   getRotationRoll() { return (float) this.f_19804_.m_135370_(ROTATION_ROLL); }

    /**
     * Power can be changed from outside; the other setters are driven only by the update logic and
     * NBT loading.
     */
    public void setPower(float v)        { this.f_19804_.m_135381_(POWER,        v); }
    private void setImpactTicks(int v)   { this.f_19804_.m_135381_(IMPACT_TICKS, v);}
    private void setRenderScale(float v) { this.f_19804_.m_135381_(RENDER_SCALE, v); }
    private void setRotationRoll(float v){ this.f_19804_.m_135381_(ROTATION_ROLL, v); }

    // ── Tick ─────────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        int age = this.f_19797_;

        // A non-zero counter means impact has started. This branch always returns, so the grow and
        // flight logic never run again.
        if (this.getImpactTicks() > 0) {
            int t = this.getImpactTicks();
            // t keeps the value from before the increment, so the first impact update sees t = 1.
            this.setImpactTicks(t + 1);

            // Radius grows from 0 to maxRadius over the first 30 ticks, then breathes
            float maxRadius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * this.getPower();
            float targetScale;
            // With power 1 (maxRadius 12), t = 1 gives 0.4, t = 15 gives 6 and t = 30 gives 12.
            // After that the sine term swings the radius by at most 1.5 percent, from 11.82 to
            // 12.18.
            if (t <= 30) {
                // 0→30 ticks: radius from 0 to maxRadius
                targetScale = maxRadius * (t / 30.0f);
            } else {
                // slight breathing after reaching max radius
                float breath = (float) Math.sin(t * 0.3) * 0.015f;
                targetScale = maxRadius * (1.0f + breath);
            }
            this.setRenderScale(targetScale);
            // currentRadius mirrors the synched scale and feeds the particles, damage and block
            // breaking. It is not saved, but every impact update recomputes it.
            this.currentRadius = targetScale;

            // Rotation gets faster in impact (2x speed)
            this.setRotationRoll((this.getRotationRoll() + SPIN_SPEED * 2.0f) % 360f);

            // The server-only effects run only when the level's f_46443_ flag is false, which is
            // also what makes the ServerLevel casts below hold.
            if (!this.m_9236_().f_46443_) {
                this.spawnImpactParticles((ServerLevel) this.m_9236_(), this.currentRadius);
                // Damage every 15 ticks
                if (t % 15 == 0) {
                    // Since t starts at 1, damage lands at t = 15, 30, … 300, which gives twenty
                    // pulses over one impact.
                    this.dealDamage((ServerLevel) this.m_9236_(), this.currentRadius);
                }
                // Destroy blocks every 5 ticks
                if (t % 5 == 0) {
                    // Blocks break at t = 5, 10, …; at t = 5 the radius is a sixth of maxRadius,
                    // so the broken area widens in steps as the radius grows.
                    this.destroyBlocksInRadius((ServerLevel) this.m_9236_(), this.currentRadius);
                }
                // Impact sound
                if (t % 20 == 0) {
                    // Plays at t = 20, 40, … 300 at volume 1.5, quieter than the 4.0 detonation
                    // sound.
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_12089_, SoundSource.NEUTRAL, 1.5f, 0.7f);
                }
            }

            // Removal comes after this update's damage and block breaking, so the final pulse at t
            // = 300 still applies.
            if (t >= IMPACT_DURATION) {
                this.m_146870_();
            }
            return;
        }

        // ── Grow phase: held in front of the owner ────────────────────────────
        if (age <= GROW_TIME && this.m_19749_() instanceof Player owner) {
            // The velocity is captured once, on the first held update and before the motion is
            // zeroed below. The null check keeps it from being overwritten. It is not written to
            // NBT.
            if (age == 1 && this.launchVelocity == null) {
                this.launchVelocity = this.m_20184_();
            }
            // Target point: an owner position plus 1.5 times an owner direction vector, then
            // placed 0.3 lower on the y axis.
            Vec3 front = owner.m_146892_().m_82549_(owner.m_20154_().m_82490_(1.5));
            this.m_6034_(front.f_82479_, front.f_82480_ - 0.3, front.f_82481_);
            this.m_20256_(Vec3.f_82478_);
            // Copying the new coordinates into these three fields keeps them equal to the current
            // position after each jump.
            this.f_19790_ = this.m_20185_();
            this.f_19791_ = this.m_20186_();
            this.f_19792_ = this.m_20189_();

            // Scale = 0.2 + 0.8 * age / 20, so age 1 gives 0.24, age 10 gives 0.6 and age 20 gives
            // 1.0.
            this.setRenderScale(0.2f + 0.8f * ((float) age / GROW_TIME));
            this.setRotationRoll((this.getRotationRoll() + SPIN_SPEED) % 360f);

            if (!this.m_9236_().f_46443_) {
                this.spawnGrowParticles((ServerLevel) this.m_9236_(), age);
            }
            return;
        }

        // ── Flight phase ──────────────────────────────────────────────────────
        if (this.launchVelocity != null) {
            // Reapplied on every flight update, so the motion is reset to the same vector each
            // time instead of carrying over from the previous update.
            this.m_20256_(this.launchVelocity);
        }

        // Flight is capped: once age passes GROW_TIME + 200 = 220, the projectile detonates where
        // it is even if it has hit nothing.
        if (!this.m_9236_().f_46443_ && age > GROW_TIME + 200) {
            this.triggerImpact();
            return;
        }

        // Covers a projectile whose grow phase was skipped, for example one with no player owner,
        // which would otherwise fly at the default scale of 0.2.
        if (this.getRenderScale() < 1.0f) {
            this.setRenderScale(1.0f);
        }

        this.setRotationRoll((this.getRotationRoll() + SPIN_SPEED) % 360f);
        // The parent update runs only in flight; the held and impact branches return before
        // reaching it.
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            this.spawnFlightLeaves((ServerLevel) this.m_9236_());
        }
    }

    // ── Hit ───────────────────────────────────────────────────────────────────────

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Any block hit detonates, but only on the server side.
        if (!this.m_9236_().f_46443_) this.triggerImpact();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            // A hit on the owner is ignored; any other entity, living or not, detonates the
            // projectile.
            if (result.m_82443_() != this.m_19749_()) this.triggerImpact();
        }
    }

    /**
     * Stops motion and sets the counter to 1, which routes later updates into the impact branch.
     * The 1.0 scale set here lasts only until the first impact update replaces it with maxRadius /
     * 30.
     */
    private void triggerImpact() {
        this.m_20256_(Vec3.f_82478_);
        this.setImpactTicks(1);
        this.setRenderScale(1.0f);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12089_, SoundSource.NEUTRAL, 4.0f, 0.5f);
    }

    // ── Mechanics ────────────────────────────────────────────────────────────────

    private void dealDamage(ServerLevel level, float radius) {
        // A cube of half-width radius serves as a coarse query, and the distance check below cuts
        // it down to a sphere.
        AABB box = new AABB(
                this.m_20185_() - radius, this.m_20186_() - radius,       this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + radius,       this.m_20189_() + radius);

        for (Entity e : level.m_45933_(this, box)) {
            if (!(e instanceof LivingEntity living)) continue;
            // The owner is never damaged, even when standing inside the blast.
            if (e == this.m_19749_()) continue;
            // Squared distance against radius squared avoids a square root; radius 6 admits
            // entities up to 36 squared units away, which is 6 blocks.
            if (e.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_()) > radius * radius) continue;
            living.f_19802_ = 0;
            // Each pulse deals 4 + 8 * power, so 12 at power 1 and 8 at power 0.5. A target that
            // stays inside for the whole blast takes all twenty pulses.
            living.m_6469_(level.m_269111_().m_269425_(), 4.0f + 8.0f * this.getPower());
        }
    }

    // ── Particles ────────────────────────────────────────────────────────────────

    private void spawnFlightLeaves(ServerLevel level) {
        // This is the motion left after the parent update, and leaves are pushed against its
        // horizontal part at 30 percent.
        Vec3 vel = this.m_20184_();
        for (int i = 0; i < 4; i++) {
            double spread = 0.4;
            // Each offset is uniform in -0.2..0.2: a random value in 0..1, minus 0.5, times 0.4.
            double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
            double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
            double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
            level.m_8767_(ParticleInit.WIND_LEAF.get(),
                    this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                    1, -vel.f_82479_ * 0.3 + ox * 0.2, 0.05, -vel.f_82481_ * 0.3 + oz * 0.2, 0);
        }
    }

    private void spawnGrowParticles(ServerLevel level, int age) {
        // progress = age / 20; at age 10 the ring radius is 0.3 + 0.5 * 1.2 = 0.9 with 10
        // particles, and at age 20 it is 1.5 with 16.
        float progress = (float) age / GROW_TIME;
        double radius = 0.3 + progress * 1.2;
        int count = (int)(4 + progress * 12);
        for (int i = 0; i < count; i++) {
            // Angles are evenly spaced 2π/count apart and shifted by 0.5 times the level's
            // m_46467_ value, so the ring turns as that value advances.
            double angle = level.m_46467_() * 0.5 + i * (2 * Math.PI / count);
            double dx = Math.cos(angle) * (0.05 + progress * 0.15);
            double dz = Math.sin(angle) * (0.05 + progress * 0.15);
            level.m_8767_(ParticleInit.WIND_LEAF.get(),
                    this.m_20185_() + Math.cos(angle) * radius,
                    this.m_20186_() + (level.m_213780_().m_188500_() - 0.5) * 0.5,
                    this.m_20189_() + Math.sin(angle) * radius,
                    1, dx, 0.02, dz, 0);
        }
    }

    /** Dense spherical burst that scales with the current blast radius */
    private void spawnImpactParticles(ServerLevel level, float radius) {
        // count = 25 + 8 * radius, truncated: radius 12 gives 121 leaf and 30 cloud particles per
        // update, and radius 0.4 gives 28 and 7.
        int count = (int)(25 + radius * 8);
        for (int i = 0; i < count; i++) {
            double theta = level.m_213780_().m_188500_() * Math.PI * 2;
            // acos(2u - 1) spreads directions evenly over the sphere instead of crowding the
            // poles. The distance is 0.7 to 1.1 times the radius, which makes a thick shell.
            double phi = Math.acos(2 * level.m_213780_().m_188500_() - 1);
            double r   = radius * (0.7 + level.m_213780_().m_188500_() * 0.4);
            level.m_8767_(ParticleInit.WIND_LEAF.get(),
                    this.m_20185_() + r * Math.sin(phi) * Math.cos(theta),
                    this.m_20186_() + r * Math.sin(phi) * Math.sin(theta),
                    this.m_20189_() + r * Math.cos(phi),
                    1, 0, 0, 0, 0.03);
        }

        // Additional Wind Cloud particles
        int cloudCount = count / 4;
        // A quarter as many cloud particles, placed with the same shell sampling as the leaves.
        for (int i = 0; i < cloudCount; i++) {
            double theta = level.m_213780_().m_188500_() * Math.PI * 2;
            double phi = Math.acos(2 * level.m_213780_().m_188500_() - 1);
            double r   = radius * (0.7 + level.m_213780_().m_188500_() * 0.4);
            level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    this.m_20185_() + r * Math.sin(phi) * Math.cos(theta),
                    this.m_20186_() + r * Math.sin(phi) * Math.sin(theta),
                    this.m_20189_() + r * Math.cos(phi),
                    1, 0, 0, 0, 0.02);
        }

        // Pulsing basal ring
        for (int i = 0; i < 6; i++) {
            // Six points 60 degrees apart at 0.85 of the radius, at the entity's height, turning
            // by 0.15 times m_46467_.
            double angle = level.m_46467_() * 0.15 + i * (2 * Math.PI / 6);
            double bx = Math.cos(angle) * radius * 0.85;
            double bz = Math.sin(angle) * radius * 0.85;
            level.m_8767_(ParticleInit.WIND_LEAF.get(),
                    this.m_20185_() + bx, this.m_20186_(), this.m_20189_() + bz,
                    3, 0.1, 0.1, 0.1, 0.03);
            
            // Clouds appear only at even indices, so at three of the six ring points.
            if (i % 2 == 0) {
                level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                        this.m_20185_() + bx, this.m_20186_(), this.m_20189_() + bz,
                        1, 0.05, 0.05, 0.05, 0.02);
            }
        }
    }

    /** Breaks all non-air non-indestructible blocks within radius */
    private void destroyBlocksInRadius(ServerLevel level, float radius) {
        // The first break happens at t = 5, when the radius is maxRadius / 6. For non-negative
        // power that is at least 3 / 6 = 0.5, so the break goes ahead.
        if (radius < 0.5f) return;
        // The loop bound is the radius rounded up, for example 6.2 becomes 7, so the cube of
        // offsets contains the whole sphere.
        int r = (int) Math.ceil(radius);
        // Floor before the cast makes negative coordinates drop to the lower block, for example
        // -0.5 becomes -1 rather than 0.
        int cx = (int) Math.floor(this.m_20185_());
        int cy = (int) Math.floor(this.m_20186_());
        int cz = (int) Math.floor(this.m_20189_());

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Integer offsets are tested against radius squared: radius 2 includes (2,0,0)
                    // and (1,1,1) but not (2,1,0).
                    if (dx*dx + dy*dy + dz*dz > radius*radius) continue;
                    var bp = new BlockPos(cx+dx, cy+dy, cz+dz);
                    BlockState st = level.m_8055_(bp);
                    if (st.m_60795_()) continue;
                    if (st.m_60800_(level, bp) < 0f) continue; 
                    level.m_46961_(bp, true);
                }
            }
        }
    }

    // ── NBT ───────────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag nbt) {
        // All four synched values are saved, so a reloaded entity resumes in the same phase;
        // launchVelocity and currentRadius are not saved.
        super.m_7380_(nbt);
        nbt.m_128350_("Power",        this.getPower());
        nbt.m_128405_("ImpactTicks",  this.getImpactTicks());
        nbt.m_128350_("RenderScale",  this.getRenderScale());
        nbt.m_128350_("RotationRoll", this.getRotationRoll());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Power and impact ticks are applied on every load, while scale and roll are applied only
        // when m_128441_ finds their keys and otherwise keep their defaults.
        this.setPower(nbt.m_128457_("Power"));
        this.setImpactTicks(nbt.m_128451_("ImpactTicks"));
        if (nbt.m_128441_("RenderScale"))  this.setRenderScale(nbt.m_128457_("RenderScale"));
        if (nbt.m_128441_("RotationRoll")) this.setRotationRoll(nbt.m_128457_("RotationRoll"));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41852_;
    }
}
