/*
 * Runs a GeckoLib-animated projectile in two phases split by f_19797_ against RISE_TICKS. Early on
 * it climbs, then hovers, while turning toward a target or a point along the owner's m_20154_.
 * After that it is aimed at the target at FLY_SPEED every tick. acquireTarget keeps a cached UUID
 * between ticks, or else picks the living entity whose direction best matches the owner's m_20154_
 * within TRACK_RANGE. On a block hit, or an entity hit other than m_19749_, explodeOnHit breaks
 * blocks in a power-scaled sphere, damages and flings living entities, spawns particles and a
 * sound, and calls m_146870_. m_146870_ is also called past MAX_LIFETIME, or when m_19749_ is no
 * living entity passing m_6084_.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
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
import net.fenvevik.init.ParticleInit;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Water Dragon — spawns at the shooter's feet, rises for a while,
 * then flies toward the targeted (or look-directed) enemy.
 * On collision, explodes with radial damage + block destruction.
 */
public class EntityWaterDragon extends AbstractHurtingProjectile implements GeoEntity {

    // ── Animations ───────────────────────────────────────────────────────────
    private static final RawAnimation ANIM_RISE  = RawAnimation.begin().thenPlay("animation.water_dragon.rise");
    /**
     * ANIM_RISE plays once while ANIM_FLY loops; animController swaps them at RISE_TICKS.
     */
    private static final RawAnimation ANIM_FLY   = RawAnimation.begin().thenLoop("animation.water_dragon.fly");

    /**
     * Built once per instance and handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animCache = GeckoLibUtil.createInstanceCache(this);

    // ── Constants ────────────────────────────────────────────────────────────
    private static final int   RISE_TICKS    = 60;   // ticks spent rising before flying
    /**
     * With RISE_TICKS 60 this leaves up to 140 ticks of fly phase.
     */
    private static final int   MAX_LIFETIME  = 200;
    /**
     * Serves both as the half-width of the cube searched in acquireTarget and as the distance of
     * the fallback aim point along the owner's look.
     */
    private static final float TRACK_RANGE   = 50f;
    /**
     * Passed to m_6686_ on every fly tick, together with a last argument of 0.
     */
    private static final float FLY_SPEED     = 0.95f;
    /**
     * Full value times power applies only at distance 0; see the falloff in explodeOnHit.
     */
    private static final float BASE_DAMAGE   = 20f;
    /**
     * Multiplied by power for the explosion radius: 3 at power 1.0, 4.5 at 1.5.
     */
    private static final float IMPACT_RADIUS = 3f;

    // ── State ────────────────────────────────────────────────────────────────
    private float    power   = 1.0f;
    private UUID     ownerUUID  = null;
    /**
     * Kept across ticks so acquireTarget keeps following one entity while it resolves and passes
     * m_6084_; it is also saved and loaded.
     */
    private UUID     targetUUID = null;  // cached target
    private double   yOrigin    = 0;    // y-level at spawn

    /**
     * Type-only constructor: power stays at 1.0 and the UUIDs stay null.
     */
    public EntityWaterDragon(EntityType<? extends EntityWaterDragon> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * power scales rise speed, explosion radius, damage, knockback and particle counts.
     */
    public EntityWaterDragon(Level level, LivingEntity shooter, float power) {
        super(EntityInit.WATER_DRAGON.get(), shooter, 0, 0, 0, level);
        this.ownerUUID  = shooter.m_20148_();
        this.power      = power;
        this.yOrigin    = shooter.m_20186_();
        this.m_20242_(true);
        // Place dragon at shooter's feet
        this.m_7678_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                shooter.m_146908_(), shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // The superclass tick runs before the phase logic, the reverse of the water cannon's
        // order, so motion set below is seen by the next superclass tick.
        super.m_8119_();

        LivingEntity owner = getOwnerEntity();
        // Checked only where f_46443_ is false; returning right after m_146870_ skips the phase
        // logic for that tick.
        if (!m_9236_().f_46443_ && (f_19797_ > MAX_LIFETIME || owner == null || !owner.m_6084_())) {
            this.m_146870_();
            return;
        }

        if (f_19797_ <= RISE_TICKS) {
            // ── Rise phase ──────────────────────────────────────────────────
            // Rise upward for the first 30 ticks
            double riseSpeed = f_19797_ <= RISE_TICKS / 2
                    ? (3.0 * power / RISE_TICKS) * 2.0
                    : 0.0;

            // Only the vertical value is non-zero: with power 1.0 it is (3.0/60)·2 = 0.1 for
            // f_19797_ up to 30 and 0 for 31..60, a total of 3.0 over the climb.
            this.m_20334_(0, riseSpeed, 0);

            // Face the target, or a point along the owner's look direction
            if (!m_9236_().f_46443_ && owner != null) {
                // A found target's m_146892_ is faced; otherwise the point 50 along the owner's
                // m_20154_ from its m_146892_ is faced.
                LivingEntity target = acquireTarget(owner);
                if (target != null) {
                    faceTowards(target.m_146892_());
                } else {
                    Vec3 lookEnd = owner.m_146892_().m_82549_(owner.m_20154_().m_82490_(TRACK_RANGE));
                    faceTowards(lookEnd);
                }
                spawnRiseParticles((ServerLevel) m_9236_());
            }
        } else {
            // ── Fly phase ────────────────────────────────────────────────────
            if (!m_9236_().f_46443_ && owner != null) {
                LivingEntity target = acquireTarget(owner);
                Vec3 flyDir;
                if (target != null) {
                    // The direction is the normalised vector from m_20182_ to the target's
                    // m_146892_, recomputed every tick so the dragon homes; with no target the
                    // owner's m_20154_ is used as it stands.
                    flyDir = target.m_146892_().m_82546_(m_20182_()).m_82541_();
                } else {
                    flyDir = owner.m_20154_();
                }
                this.m_6686_(flyDir.f_82479_, flyDir.f_82480_, flyDir.f_82481_, FLY_SPEED, 0f);
                spawnFlyParticles((ServerLevel) m_9236_());
            }
        }
    }

    // ── Impact ────────────────────────────────────────────────────────────────

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (m_9236_().f_46443_) return;
        explodeOnHit();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (m_9236_().f_46443_) return;
        // Entity hits on m_19749_ are ignored, so it passes that entity; block hits have no such
        // check.
        if (result.m_82443_() == m_19749_()) return;
        explodeOnHit();
    }

    private void explodeOnHit() {
        // With power 1.5 the radius is 4.5 and r is 5, so the loops span -5..5 and the distance
        // test trims the cube to a sphere.
        float radius = IMPACT_RADIUS * power;
        BlockPos center = this.m_20183_();
        int r = (int) Math.ceil(radius);

        // Destroy blocks (simple sphere cut)
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Integer offsets are compared with the float radius squared: at radius 3,
                    // offset (2,2,1) gives 9 ≤ 9 and is kept, while (2,2,2) gives 12 and is
                    // skipped.
                    if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (!m_9236_().m_8055_(pos).m_60795_()
                            && m_9236_().m_8055_(pos).m_60734_() != Blocks.f_50752_) {
                        m_9236_().m_46961_(pos, false);
                    }
                }
            }
        }

        // Damage entities
        AABB box = this.m_20191_().m_82400_(radius);
        DamageSource src = m_9236_().m_269111_().m_269390_(this, m_19749_());
        // The query box is m_20191_ grown by radius; the m_20270_ test below drops candidates in
        // its corners, and the filter drops m_19749_ and entities failing m_6084_.
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != m_19749_() && e.m_6084_())) {
            double dist = target.m_20270_(this);
            if (dist > radius) continue;
            // Falls linearly from full damage at the centre to half at the edge: power 1, radius 3
            // and dist 1.5 give 20·(1 − 0.25) = 15.
            float dmg = BASE_DAMAGE * power * (float)(1.0 - dist / radius * 0.5);
            target.f_19802_ = 0;
            target.m_6469_(src, dmg);
            // Points away from the blast, is scaled by 2·power and gets 0.6 added upward; e.g.
            // with power 1, a target due east gets (2, 0.6, 0).
            Vec3 knock = target.m_20182_().m_82546_(m_20182_()).m_82541_();
            target.m_20256_(knock.m_82490_(2.0 * power).m_82520_(0, 0.6, 0));
            target.f_19864_ = true;
        }

        // Sound + particles
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11917_, SoundSource.NEUTRAL, 3.0f, 0.5f);
        if (m_9236_() instanceof ServerLevel sl) {
            // The (int) casts truncate, e.g. power 0.5 gives 75, 40 and 30 particles; spreads are
            // wider horizontally than vertically.
            sl.m_8767_(ParticleTypes.f_123769_,
                    m_20185_(), m_20186_(), m_20189_(), (int)(150f * power),
                    radius * 0.8, radius * 0.4, radius * 0.8, 0.3);
            sl.m_8767_(ParticleTypes.f_123803_,
                    m_20185_(), m_20186_(), m_20189_(), (int)(80f * power),
                    radius * 0.5, radius * 0.3, radius * 0.5, 0.15);
            sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    m_20185_(), m_20186_(), m_20189_(), (int)(60f * power),
                    radius * 0.6, radius * 0.3, radius * 0.6, 0.2);
        }

        this.m_146870_();
    }

    // ── Particle helpers ─────────────────────────────────────────────────────

    private void spawnRiseParticles(ServerLevel sl) {
        // The count grows with f_19797_, from 3 on the first rise tick to 180 at tick 60, because
        // this runs only in the rise phase.
        sl.m_8767_(ParticleTypes.f_123804_,
                m_20185_(), m_20186_(), m_20189_(), f_19797_ * 3, 0.5 * power, 0.25 * power, 0.5 * power, 0.05);
        sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                m_20185_(), m_20186_(), m_20189_(), 4, 0.4 * power, 0.2 * power, 0.4 * power, 0.05);
    }

    private void spawnFlyParticles(ServerLevel sl) {
        sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                m_20185_(), m_20186_() + 0.5, m_20189_(), (int)(20f * power), 0.4 * power, 0.2 * power, 0.4 * power, 0);
        sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                m_20185_(), m_20186_(), m_20189_(), 5, 0.3 * power, 0.15 * power, 0.3 * power, 0.05);
    }

    // ── Targeting ─────────────────────────────────────────────────────────────

    /** Resolve or cache a target in the owner's look direction. */
    private LivingEntity acquireTarget(LivingEntity owner) {
        // A cached target that still resolves to a living entity passing m_6084_ is returned
        // without rechecking range or angle; otherwise the cache is cleared and a new search runs.
        if (targetUUID != null && m_9236_() instanceof ServerLevel sl) {
            Entity e = sl.m_8791_(targetUUID);
            if (e instanceof LivingEntity le && le.m_6084_()) return le;
            targetUUID = null;
        }
        Vec3 eye = owner.m_146892_();
        Vec3 look = owner.m_20154_();
        // The cube is centred on the dragon, not the owner, while angles are measured from the
        // owner's m_146892_.
        AABB box = new AABB(m_20185_() - TRACK_RANGE, m_20186_() - TRACK_RANGE, m_20189_() - TRACK_RANGE,
                            m_20185_() + TRACK_RANGE, m_20186_() + TRACK_RANGE, m_20189_() + TRACK_RANGE);
        LivingEntity best = null;
        // For unit vectors a dot above 0.5 means less than 60 degrees apart; the highest dot wins,
        // so the most centred candidate is picked regardless of distance.
        double bestDot = 0.5; // must be roughly in look direction
        for (LivingEntity candidate : m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != owner && e.m_6084_() && !(e instanceof Player p && p.m_5833_()))) {
            double dot = candidate.m_146892_().m_82546_(eye).m_82541_().m_82526_(look);
            if (dot > bestDot) {
                bestDot = dot;
                best = candidate;
            }
        }
        // Only a successful search writes the cache, so a null result means the next call searches
        // again.
        if (best != null) targetUUID = best.m_20148_();
        return best;
    }

    private void faceTowards(Vec3 target) {
        // Yaw is atan2(−x, z) and pitch is asin(−y), in degrees: direction (0,0,1) gives 0 and 0,
        // and (0,1,0) gives pitch −90. The clamp guards asin against rounding past ±1.
        Vec3 dir = target.m_82546_(m_20182_()).m_82541_();
        m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.asin(Mth.m_14008_(-dir.f_82480_, -1.0, 1.0))));
    }

    /**
     * Returns null when m_19749_ is null or not a LivingEntity, which m_8119_ treats as a lost
     * owner.
     */
    private LivingEntity getOwnerEntity() {
        Entity o = m_19749_();
        return o instanceof LivingEntity le ? le : null;
    }

    // ── Geckolib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // The 2 is GeckoLib's transition length between animations for this controller.
        registrar.add(new AnimationController<>(this, "dragon_controller", 2, this::animController));
    }

    /**
     * Uses the same RISE_TICKS boundary as the tick phases, so the looping fly animation starts on
     * the tick after 60.
     */
    private PlayState animController(AnimationState<EntityWaterDragon> state) {
        if (f_19797_ <= RISE_TICKS) {
            state.setAndContinue(ANIM_RISE);
        } else {
            state.setAndContinue(ANIM_FLY);
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return animCache; }

    // ── Misc overrides ────────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected boolean m_5931_() { return false; }

    @Override
    public boolean m_6060_() { return false; }

    public float getPower() { return power; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // power and yOrigin are always written, while the UUIDs are written only when set.
        tag.m_128350_("Power", power);
        tag.m_128347_("YOrigin", yOrigin);
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        if (targetUUID != null) tag.m_128362_("TargetUUID", targetUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        power   = tag.m_128457_("Power");
        yOrigin = tag.m_128459_("YOrigin");
        // The UUIDs are overwritten only when m_128403_ finds the key, matching the conditional
        // writes.
        if (tag.m_128403_("OwnerUUID"))  ownerUUID  = tag.m_128342_("OwnerUUID");
        if (tag.m_128403_("TargetUUID")) targetUUID = tag.m_128342_("TargetUUID");
    }
}
