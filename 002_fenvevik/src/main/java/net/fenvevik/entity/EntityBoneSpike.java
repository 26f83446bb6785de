/*
 * Ground spike run by the server that steps through three phases, each timed by its own counter
 * that resets on every phase change. Phase and counter are both synced entity data, so clients can
 * scale the model from getGrowProgress while only the server advances them. Hits go through
 * dealDamageAround, which skips the owner, and the spike itself refuses all damage. Owner, damage,
 * phase and counter are saved and restored, so a reloaded spike resumes partway through its
 * current phase.
 */
package net.fenvevik.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;

/**
 * Phases:
 *   RISING  (0-15t)  — spike grows.
 *   HOLDING (15-55t) — peak height; deals repeated damage to entities within 1.2m.
 *   SINKING (55-70t) — shrinks back and is removed.
 */
public class EntityBoneSpike extends Entity {

    /**
     * Phase ids are stored in the synced PHASE value; getGrowProgress treats any other id as zero
     * growth.
     */
    public static final int PHASE_RISING  = 0;
    public static final int PHASE_HOLDING = 1;
    public static final int PHASE_SINKING = 2;

    /**
     * With these durations the spike lives 70 ticks from spawn to removal: the counter reaches 15
     * at tick 15, 40 at tick 55, and 15 again at tick 70.
     */
    public static final int RISE_TICKS  = 15;
    /** Hold duration in ticks. */
    public static final int HOLD_TICKS  = 40;
    public static final int SINK_TICKS  = 15;

    private static final EntityDataAccessor<Integer> PHASE =
        SynchedEntityData.m_135353_(EntityBoneSpike.class, EntityDataSerializers.f_135028_);
    /**
     * PHASE_TICK counts ticks since the current phase began; both values are registered against
     * this class so clients receive them.
     */
    private static final EntityDataAccessor<Integer> PHASE_TICK =
        SynchedEntityData.m_135353_(EntityBoneSpike.class, EntityDataSerializers.f_135028_);

    private int lifetimeTicks = 0;
    private UUID ownerUUID;
    /**
     * Default damage per hit; create overrides it, and a reload replaces it with the saved value.
     */
    private float damage = 18f;

    public EntityBoneSpike(EntityType<? extends EntityBoneSpike> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    /**
     * Places a spike and sets the owner to skip and the damage per hit; the spike is not added to
     * the level here.
     */
    public static EntityBoneSpike create(Level level, double x, double y, double z,
                                          UUID ownerUUID, float damage) {
        EntityBoneSpike spike = new EntityBoneSpike(EntityInit.BONE_SPIKE.get(), level);
        spike.m_6034_(x, y, z);
        spike.ownerUUID = ownerUUID;
        spike.damage = damage;
        return spike;
    }

    // ─── Entity overrides ────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        // Every spike starts in the rising phase with its counter at zero.
        this.f_19804_.m_135372_(PHASE, PHASE_RISING);
        this.f_19804_.m_135372_(PHASE_TICK, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Phase progress and damage are server-only; clients just read the synced values.
        if (this.m_9236_().f_46443_) return;

        lifetimeTicks++;
        // The counter is incremented and stored before the switch, so each case sees a count that
        // includes this tick.
        int phaseTick = this.f_19804_.m_135370_(PHASE_TICK) + 1;
        this.f_19804_.m_135381_(PHASE_TICK, phaseTick);

        switch (this.f_19804_.m_135370_(PHASE)) {
            case PHASE_RISING -> {
                if (phaseTick >= RISE_TICKS) {
                    // The counter is reset on the same tick it reached 15, so synced state never
                    // shows a rising counter of 15.
                    this.f_19804_.m_135381_(PHASE, PHASE_HOLDING);
                    this.f_19804_.m_135381_(PHASE_TICK, 0);
                    // Initial hit on reaching full height
                    dealDamageAround();
                }
            }
            case PHASE_HOLDING -> {
                // Repeat damage every 10 ticks while holding.
                if (phaseTick % 10 == 0) {
                    dealDamageAround();
                }
                // The hit at counter 40 fires before this check moves the spike to sinking. Hits
                // land at 10, 20, 30 and 40, so with the rise hit a target in range the whole time
                // is struck five times.
                if (phaseTick >= HOLD_TICKS) {
                    this.f_19804_.m_135381_(PHASE, PHASE_SINKING);
                    this.f_19804_.m_135381_(PHASE_TICK, 0);
                }
            }
            case PHASE_SINKING -> {
                if (phaseTick >= SINK_TICKS) {
                    // Discards the spike once the sink counter reaches 15.
                    this.m_146870_();
                }
            }
        }
    }

    private void dealDamageAround() {
        // Hits every living entity whose box overlaps the spike's box grown by 1.2 on each side,
        // except the owner; a null owner means nobody is skipped.
        this.m_9236_().m_45976_(LivingEntity.class,
                this.m_20191_().m_82400_(1.2)
        ).forEach(target -> {
            if (ownerUUID != null && target.m_20148_().equals(ownerUUID)) return;
            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), damage);
        });
    }

    /** Growth progress in [0..1] driving client-side scale on the renderer. */
    public float getGrowProgress() {
        int phase = this.f_19804_.m_135370_(PHASE);
        int tick  = this.f_19804_.m_135370_(PHASE_TICK);
        // Example: a rising counter of 6 gives 6/15 = 0.4, and a sinking counter of 3 gives 1 -
        // 3/15 = 0.8.
        return switch (phase) {
            case PHASE_RISING  -> (float) tick / RISE_TICKS;
            case PHASE_HOLDING -> 1.0f;
            case PHASE_SINKING -> 1.0f - (float) tick / SINK_TICKS;
            default            -> 0.0f;
        };
    }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // Immune to damage
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A missing OwnerUUID keeps the current owner. Missing numeric keys read as zero, so a tag
        // without Damage yields a spike that deals no damage.
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
        this.damage = tag.m_128457_("Damage");
        this.f_19804_.m_135381_(PHASE, tag.m_128451_("Phase"));
        this.f_19804_.m_135381_(PHASE_TICK, tag.m_128451_("PhaseTick"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The owner is written only when set, which matches the presence check on load.
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("Phase", this.f_19804_.m_135370_(PHASE));
        tag.m_128405_("PhaseTick", this.f_19804_.m_135370_(PHASE_TICK));
    }
}
