/*
 * A stationary summoned entity that runs a three-phase timer held in two synced values: the
 * current phase and the ticks spent in it. Each tick adds one to the counter, and when the counter
 * reaches a phase's limit the phase moves on and the counter goes back to 0. The move from phase 0
 * to 1 lands one area hit with knockback, phase 1 pulses small damage every 10 ticks, and phase 2
 * ends with the entity removed. getGrowProgress turns the same two values into a 0–1 size. The
 * owner is kept as a UUID, saved to NBT and spared from both damage passes.
 */
package net.fenvevik.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;

/**
 * Iron Sand Pyramid entity. It is invulnerable and stays in place; its lifecycle
 * is driven entirely by tick().
 *
 * Lifecycle:
 *   Phase 0 — rising   : 20 ticks (1 second); deals a heavy hit when finished
 *   Phase 1 — holding  : 40 ticks (2 seconds); damages nearby enemies every 10 ticks
 *   Phase 2 — sinking  : 20 ticks (1 second)
 *   → then discarded
 */
public class EntityIronSandPyramid extends PathfinderMob {

    /**
     * Also sets how long phase 2 lasts, and it is the divisor in both branches of getGrowProgress.
     */
    private static final int RISE_TICKS = 20;
    /**
     * Pulses land at ticks 10, 20, 30 and 40, which makes four. The last one falls on the same
     * tick the phase switches, because the pulse check runs before the threshold check.
     */
    private static final int HOLD_TICKS = 40;   // total hold ticks (damage pulses every 10)
    private static final float DAMAGE = 18.0F;
    private static final float DAMAGE_TICK = 2.0F;  // damage during hold pulse

    /**
     * Phase is 0, 1 or 2, and ticks counts within the current phase. Both start at 0 in m_8097_
     * and are only ever rewritten by tick.
     */
    public static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(EntityIronSandPyramid.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> DATA_TICKS = SynchedEntityData.m_135353_(EntityIronSandPyramid.class, EntityDataSerializers.f_135028_);

    /**
     * Stays null unless the owner constructor or NBT loading sets it. While it is null, dealDamage
     * returns before hitting anything and the equals check in dealContactDamage excludes nobody.
     */
    private UUID ownerUUID;
    private boolean damageDealt = false;

    public EntityIronSandPyramid(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    /**
     * Only the owner's UUID is stored. dealDamage uses it to filter targets, and it is never held
     * as a live Player reference.
     */
    public EntityIronSandPyramid(EntityType<? extends PathfinderMob> type, Level level, Player owner, Vec3 pos) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_PHASE, 0);
        this.f_19804_.m_135372_(DATA_TICKS, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D);
    }

    @Override
    protected void m_8099_() {
        // No AI goals — entity lifecycle driven by tick()
    }

    /** 0.0 = sunken, 1.0 = grown. Driven by DATA_PHASE + DATA_TICKS. */
    public float getGrowProgress() {
        // Example: phase 0 at tick 10 gives 10/20 = 0.5, and phase 2 at tick 5 gives 1 - 5/20 =
        // 0.75. Any phase value other than 0 or 1 falls through to the sinking formula.
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        int ticks = this.f_19804_.m_135370_(DATA_TICKS);
        if (phase == 0) return Math.min(1.0F, ticks / (float) RISE_TICKS);
        if (phase == 1) return 1.0F;
        // Phase 2: 1 → 0 across 20 ticks
        return Math.max(0.0F, 1.0F - (ticks / (float) RISE_TICKS));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Keep perfectly in place
        this.m_20256_(Vec3.f_82478_);
        if (this.m_9236_().f_46443_) {
            this.f_19854_ = this.m_20185_();
            this.f_19855_ = this.m_20186_();
            this.f_19856_ = this.m_20189_();
        }
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        // The counter goes up before the switch, so the first tick of a phase sees 1 and a limit
        // of 20 is reached on that phase's 20th tick.
        int ticks = this.f_19804_.m_135370_(DATA_TICKS) + 1;
        this.f_19804_.m_135381_(DATA_TICKS, ticks);

        switch (phase) {
            case 0: // Rising
                if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleInit.IRON_SAND.get(),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.5, 0.2, 0.5, 0.03);
                }
                // Resetting to 0 here means the next tick of phase 1 starts its count at 1. The
                // heavy hit is server-only and happens exactly once, at this transition.
                if (ticks >= RISE_TICKS) {
                    this.f_19804_.m_135381_(DATA_PHASE, 1);
                    this.f_19804_.m_135381_(DATA_TICKS, 0);
                    if (!this.m_9236_().f_46443_) dealDamage();
                }
                break;
            case 1: // Holding — deal small damage every 10 ticks
                if (!this.m_9236_().f_46443_ && ticks % 10 == 0) {
                    dealContactDamage();
                }
                if (ticks >= HOLD_TICKS) {
                    this.f_19804_.m_135381_(DATA_PHASE, 2);
                    this.f_19804_.m_135381_(DATA_TICKS, 0);
                }
                break;
            case 2: // Sinking
                // Once this is reached the entity is gone; getGrowProgress would have reached 0.0
                // on this same tick.
                if (ticks >= RISE_TICKS) {
                    this.m_146870_();
                }
                break;
        }
    }

    /**
     * Searches this entity's bounding box grown by 1.5 on each side and skips itself, dead
     * entities and the owner. It deals DAMAGE to each target, then sets, rather than adds to, each
     * target's motion.
     */
    private void dealDamage() {
        if (ownerUUID == null) return;
        Player owner = this.m_9236_() instanceof ServerLevel sl ? sl.m_46003_(ownerUUID) : null;
        AABB box = this.m_20191_().m_82400_(1.5);
        this.m_9236_().m_6443_(LivingEntity.class, box, e -> e != this && e.m_6084_() && !e.m_20148_().equals(ownerUUID))
                .forEach(e -> {
                    e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE);
                    // Example: a target 3 blocks due east gets a unit direction of (1,0,0) scaled
                    // to (1.2,0,0), so its motion becomes (1.2, 0.6, 0). The vertical 0.6 is fixed
                    // whatever the offset.
                    Vec3 kb = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.2);
                    e.m_20334_(kb.f_82479_, 0.6, kb.f_82481_);
                    e.f_19864_ = true;
                });
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.BLOCKS, 1.5F, 0.7F);
        }
    }

    private void dealContactDamage() {
        // A tighter 0.3 margin than the heavy hit. Unlike dealDamage, the filter does not exclude
        // this entity.
        AABB box = this.m_20191_().m_82400_(0.3);
        this.m_9236_().m_6443_(LivingEntity.class, box, e -> e.m_6084_() && !e.m_20148_().equals(ownerUUID))
                .forEach(e -> e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE_TICK));
    }

    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6673_(DamageSource src) { return true; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The UUID is written only when present. On reading, it is restored only if the key
        // exists, so an ownerless pyramid stays ownerless.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
