/*
 * Vex-based drone whose own goals and travel physics are switched off, so each server tick it
 * homes by hand. It picks the nearest living non-owner within a 64-block box, or else the stored
 * target position, steps up to 0.6 blocks toward it and turns to face it. Contact, arrival at the
 * target position and a melee attack all lead into explode, which a flag guards so damage,
 * knockback, landmine disarming, effects and removal happen once. Lifetime expiry discards it
 * without exploding. Age, owner and target position persist across reloads, but the exploded flag
 * does not.
 */
package net.fenvevik.entity.jutsu;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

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
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

/**
 * C1 Clay Dragon — a high-speed homing explosive drone.
 *
 * <p>Mechanics
 * </p><ul>
 *   <li>Flies toward the owner's target position.</li>
 *   <li>If a non-owner LivingEntity is within 64 blocks, it redirects to that target instead.</li>
 *   <li>Proximity with any entity, or reaching the target position → 20 HP explosion AoE (power 5).</li>
 *   <li>Immune to all damage.</li>
 *   <li>Lifespan: 400 ticks (20 s).</li>
 * </ul>
 */
public class EntityC1Clay extends Vex {

    // ── Tuning ──────────────────────────────────────────────────────────────
    private static final float EXPLOSION_POWER  = 5.0f;
    /**
     * Peak damage at distance zero; explode scales it linearly down to nothing at
     * EXPLOSION_RADIUS.
     */
    private static final float EXPLOSION_DAMAGE = 20.0f;  // 10 hearts
    /**
     * Also the half-width of the cube searched for victims and the radius passed to LandmineJutsu.
     */
    private static final float EXPLOSION_RADIUS = 5f;
    private static final int   LIFETIME_TICKS   = 400;     // 20 seconds
    private static final float FLY_SPEED        = 0.6f;    // blocks/tick
    /**
     * Half-width of the cube scanned for targets, also used as the follow range attribute.
     */
    private static final float SEARCH_RADIUS    = 64.0f;

    // ── State ────────────────────────────────────────────────────────────────
    private UUID   ownerUUID;
    /**
     * Fallback destination when no target is found; when it is null the drone hovers until a
     * target appears or its lifetime ends.
     */
    private Vec3   targetPos;
    /**
     * Counts on both sides, but only the server compares it with LIFETIME_TICKS.
     */
    private int    aliveTicks   = 0;
    /**
     * Set by the first explode call so later calls from contact, arrival or attack return at once;
     * this flag is not saved.
     */
    private boolean exploded    = false;

    // ── Constructors ─────────────────────────────────────────────────────────

    public EntityC1Clay(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        // The drone is invulnerable and has no gravity from construction onward.
        this.m_20331_(true);
        this.m_20242_(true);
    }

    /**
     * Starts at the owner's position and remembers the owner so targeting and damage exclude them.
     */
    public EntityC1Clay(EntityType<? extends Vex> type, Level level, Player owner, Vec3 targetPos) {
        this(type, level);
        this.ownerUUID   = owner.m_20148_();
        this.targetPos   = targetPos;
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    /**
     * Same setup for a non-player owner; getOwnerPlayer cannot resolve such an owner, so the
     * damage source then carries no attacker.
     */
    public EntityC1Clay(EntityType<? extends Vex> type, Level level, LivingEntity owner, Vec3 targetPos) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        this.targetPos = targetPos;
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    // ── Attributes ───────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder m_34040_() {
        // Start from Vex's attributes and override health, speed, follow range and attack damage
        return Vex.m_34040_()
            .m_22268_(Attributes.f_22276_, 14.0)
            .m_22268_(Attributes.f_22279_, 1.2)
            .m_22268_(Attributes.f_22277_, SEARCH_RADIUS)
            .m_22268_(Attributes.f_22281_, 8.0);
    }

    // ── AI goals — none; we drive movement directly ──────────────────────────

    @Override
    protected void m_8099_() {
        // Empty — completely override Vex's own AI goals
    }

    /**
     * This travel override never moves the entity; with gravity off it clears velocity, so the
     * move call in tick is the only motion.
     */
    @Override
    public void m_7023_(net.minecraft.world.phys.Vec3 travelVector) {
        // Suppress Vex's own physics (direction-vector movement)
        // Position is driven from tick() via move()
        if (this.m_20068_()) {
            this.m_20256_(Vec3.f_82478_);   // stop Vex from moving via velocity
        }
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // The parent update runs first, and age is counted before the client return so both sides
        // track it.
        super.m_8119_();

        aliveTicks++;

        if (this.m_9236_().f_46443_) return;

        if (exploded) return;

        // Lifetime expiry
        if (aliveTicks > LIFETIME_TICKS) {
            // Reached on tick 401; the drone vanishes without exploding.
            this.m_146870_();
            return;
        }

        // Find target
        LivingEntity nearestTarget = findNearestTarget();
        Vec3 flyTo = null;
        if (nearestTarget != null) {
            // Aims at the mid-height of the target's box rather than its feet.
            flyTo = nearestTarget.m_20182_().m_82520_(0, nearestTarget.m_20206_() * 0.5, 0);
        } else if (targetPos != null) {
            flyTo = targetPos;
        }

        if (flyTo != null) {
            Vec3 pos  = this.m_20182_();
            Vec3 dir  = flyTo.m_82546_(pos);
            double dist = dir.m_82553_();
            // Movement is skipped within 0.001 of the destination, so a near-zero vector is never
            // normalised.
            if (dist > 0.001) {
                Vec3 normalized = dir.m_82541_();
                // Capping by distance stops overshoot: 0.4 blocks away moves 0.4, and 3 blocks
                // away moves 0.6.
                double speed = Math.min(FLY_SPEED, dist);
                this.m_6478_(MoverType.SELF, normalized.m_82490_(speed));
                double dx = flyTo.f_82479_ - pos.f_82479_;
                double dz = flyTo.f_82481_ - pos.f_82481_;
                // Yaw is atan2 converted to degrees minus 90; a target straight along +Z gives 90
                // - 90 = 0.
                this.m_146922_((float)(Mth.m_14136_(dz, dx) * 57.2957763671875) - 90F);
            }
        }

        // Proximity explosion (any entity nearby)
        java.util.List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class,
            this.m_20191_().m_82400_(0.5), e -> e != this && e.m_6084_()
                && (ownerUUID == null || !e.m_20148_().equals(ownerUUID)));
        // The touch check uses the box grown by 0.5. Unlike targeting, it does not exclude other
        // clay drones, so two drones that meet both explode.
        if (!entities.isEmpty()) {
            explode();
        }

        // If near the original target position without a live target, still explode
        if (targetPos != null && this.m_20182_().m_82554_(targetPos) < 1.1f && nearestTarget == null) {
            // This fires only when no live target was found this tick; a second call in the same
            // tick returns at once because of the exploded flag.
            explode();
        }
    }

    @Nullable
    private LivingEntity findNearestTarget() {
        // Candidates come from a cube, not a sphere, and the nearest is chosen by squared
        // distance. A corner candidate about 110 blocks away can still be picked if nothing is
        // closer.
        Vec3 pos = this.m_20182_();
        java.util.List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class,
            new net.minecraft.world.phys.AABB(
                pos.f_82479_ - SEARCH_RADIUS, pos.f_82480_ - SEARCH_RADIUS, pos.f_82481_ - SEARCH_RADIUS,
                pos.f_82479_ + SEARCH_RADIUS, pos.f_82480_ + SEARCH_RADIUS, pos.f_82481_ + SEARCH_RADIUS),
            e -> e != this && e.m_6084_() && !(e instanceof EntityC1Clay)
                && (ownerUUID == null || !e.m_20148_().equals(ownerUUID)));

        return candidates.stream()
            .min(Comparator.comparingDouble(e -> e.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_)))
            .orElse(null);
    }

    // ── Explosion ────────────────────────────────────────────────────────────

    @Override
    public boolean m_7327_(Entity target) {
        // A melee attack from the parent class also detonates the drone; returning true reports
        // the hit as landed.
        explode();
        return true;
    }

    private void explode() {
        if (exploded) return;
        exploded = true;

        // Victims are gathered from a cube of half-width 5 around this point, but falloff uses the
        // straight-line distance between entities, so anything beyond 5 takes zero damage and
        // knockback.
        Vec3 pos = this.m_20182_();

        // Apply 20 HP AoE damage with small knockback
        this.m_9236_().m_6443_(LivingEntity.class,
            new AABB(pos, pos).m_82400_(EXPLOSION_RADIUS),
            e -> e.m_6084_() && (ownerUUID == null || !e.m_20148_().equals(ownerUUID)))
            .forEach(e -> {
                float dist = e.m_20270_(this);
                // Example: at distance 2 the falloff is 0.6, giving 12 damage, a horizontal push
                // of 0.6 and an upward push of 0.18.
                float falloff = Math.max(0, 1.0f - dist / EXPLOSION_RADIUS);
                // The owner is passed as the attacker only when it resolves to an online player;
                // otherwise the attacker is null.
                e.m_6469_(this.m_9236_().m_269111_().m_269036_(null, getOwnerPlayer()), EXPLOSION_DAMAGE * falloff);
                Vec3 kb = e.m_20182_().m_82546_(pos).m_82541_().m_82490_(1.0 * falloff);
                e.m_20334_(kb.f_82479_, 0.3 * falloff, kb.f_82481_);
                // Marks the entity so the new velocity is sent to clients.
                e.f_19864_ = true;
            });

        // Passes the blast centre and radius to LandmineJutsu for its disarm check.
        LandmineJutsu.tryDisarmByExplosion(this.m_9236_(), pos, EXPLOSION_RADIUS);

        // Explosion effect (no grief)
        if (this.m_9236_() instanceof ServerLevel sl) {
            // A single particle with zero spread and speed marks the blast.
            sl.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                1, 0.0, 0.0, 0.0, 0.0);
        }

        // Pitch is randomised between 0.9 and 1.1.
        this.m_9236_().m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
            SoundEvents.f_11913_,   // explode
            SoundSource.HOSTILE, 1.5f, 0.9f + this.f_19796_.m_188501_() * 0.2f);

        // Removal comes last, after the damage and effects have used the drone's position.
        this.m_146870_();
    }

    @Nullable
    private Player getOwnerPlayer() {
        // The lookup runs only on the server and only finds players, so an offline or non-player
        // owner gives null.
        if (ownerUUID == null) return null;
        if (this.m_9236_() instanceof ServerLevel sl) {
            return sl.m_46003_(ownerUUID);
        }
        return null;
    }

    // ── Immortality ──────────────────────────────────────────────────────────

    @Override
    public boolean m_6469_(DamageSource src, float amt) {
        // Both this and the invulnerability check refuse every damage source, on top of the
        // invulnerable flag set at construction.
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource src) {
        return true;
    }

    // ── NBT ──────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Age is saved so the lifetime continues after a reload.
        tag.m_128405_("AliveTicks", aliveTicks);
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        // All three target coordinates are written together; the load checks only TargetX for
        // presence.
        if (targetPos != null) {
            tag.m_128347_("TargetX", targetPos.f_82479_);
            tag.m_128347_("TargetY", targetPos.f_82480_);
            tag.m_128347_("TargetZ", targetPos.f_82481_);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing AliveTicks reads as zero and restarts the lifetime.
        aliveTicks = tag.m_128451_("AliveTicks");
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        if (tag.m_128441_("TargetX")) {
            targetPos = new Vec3(tag.m_128459_("TargetX"), tag.m_128459_("TargetY"), tag.m_128459_("TargetZ"));
        }
    }

    // ── Spawning packet ───────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet for this entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
