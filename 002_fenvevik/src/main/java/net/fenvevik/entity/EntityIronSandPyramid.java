/*
 * Defines a mob that never takes damage and runs a timed three-stage sequence driven by two synced
 * integers, DATA_PHASE and DATA_TICKS. Each m_8119_ call increments the tick count. Stage 0 emits
 * particles for RISE_TICKS calls and then deals one burst of DAMAGE with knockback. Stage 1 deals
 * DAMAGE_TICK every 10 calls for HOLD_TICKS calls, and stage 2 removes the entity after another
 * RISE_TICKS calls. getGrowProgress maps the same two values onto a 0 to 1 scale, and the owner's
 * UUID exempts that entity from both damage passes.
 */
package net.fenvevik.entity;

import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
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

public class EntityIronSandPyramid extends PathfinderMob {

    /**
     * The whole lifetime is 20 + 40 + 20 = 80 calls of m_8119_.
     */
    private static final int RISE_TICKS = 20;
    private static final int HOLD_TICKS = 40;
    /**
     * Dealt once per target by dealDamage. DAMAGE_TICK is then applied at hold ticks 10, 20, 30
     * and 40, adding 8.0 more to anything that stays in the box.
     */
    private static final float DAMAGE = 18.0f;
    private static final float DAMAGE_TICK = 2.0f;

    // 0=rising, 1=holding, 2=shrinking
    public static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(
            EntityIronSandPyramid.class, EntityDataSerializers.f_135028_);
    /**
     * Counts calls within the current stage and is reset to 0 on each stage change.
     */
    public static final EntityDataAccessor<Integer> DATA_TICKS = SynchedEntityData.m_135353_(
            EntityIronSandPyramid.class, EntityDataSerializers.f_135028_);

    /**
     * Stays null with the two-argument constructor. In that case dealDamage returns at once, while
     * dealContactDamage then excludes no one by UUID.
     */
    private UUID ownerUUID;
    private boolean damageDealt = false;

    public EntityIronSandPyramid(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public EntityIronSandPyramid(EntityType<? extends PathfinderMob> type, Level level,
                                  Player owner, Vec3 pos) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        // Only this constructor sets an owner and a position.
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both values start at 0, so a new pyramid begins in the rising stage with no elapsed
        // ticks.
        this.f_19804_.m_135372_(DATA_PHASE, 0);
        this.f_19804_.m_135372_(DATA_TICKS, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    protected void m_8099_() {}

    /**
     * In stage 0, tick 10 gives 10/20 = 0.5. Stage 1 is always 1.0. In stage 2, tick 5 gives 1 -
     * 5/20 = 0.75.
     */
    public float getGrowProgress() {
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        int ticks = this.f_19804_.m_135370_(DATA_TICKS);
        if (phase == 0) return Math.min(1.0f, (float) ticks / RISE_TICKS);
        if (phase == 1) return 1.0f;
        return Math.max(0.0f, 1.0f - (float) ticks / RISE_TICKS);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        // Incremented before the switch, so the first call in any stage sees 1. A stage ends on
        // the call where ticks reaches its limit.
        int ticks = this.f_19804_.m_135370_(DATA_TICKS) + 1;
        this.f_19804_.m_135381_(DATA_TICKS, ticks);

        switch (phase) {
            case 0 -> {
                if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_((SimpleParticleType) ParticleInit.IRON_SAND.get(),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            5, 0.5, 0.2, 0.5, 0.03);
                }
                if (ticks >= RISE_TICKS) {
                    this.f_19804_.m_135381_(DATA_PHASE, 1);
                    this.f_19804_.m_135381_(DATA_TICKS, 0);
                    // The burst happens exactly once, on the call that moves from stage 0 to stage
                    // 1.
                    if (!this.m_9236_().f_46443_) this.dealDamage();
                }
            }
            case 1 -> {
                // Only multiples of 10 within the hold stage deal contact damage, and only where
                // f_46443_ is false.
                if (!this.m_9236_().f_46443_ && ticks % 10 == 0) {
                    this.dealContactDamage();
                }
                if (ticks >= HOLD_TICKS) {
                    this.f_19804_.m_135381_(DATA_PHASE, 2);
                    this.f_19804_.m_135381_(DATA_TICKS, 0);
                }
            }
            case 2 -> {
                // Reaching RISE_TICKS in the shrinking stage ends the entity through m_146870_,
                // with no further damage.
                if (ticks >= RISE_TICKS) this.m_146870_();
            }
        }
    }

    private void dealDamage() {
        if (this.ownerUUID == null) return;
        Player owner = this.m_9236_() instanceof ServerLevel sl ? sl.m_46003_(this.ownerUUID) : null;
        // The burst box is this entity's bounding box inflated by 1.5. The contact box below uses
        // only 0.3.
        net.minecraft.world.phys.AABB box = this.m_20191_().m_82400_(1.5);
        this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != this && e.m_6084_() && !e.m_20148_().equals(this.ownerUUID)).forEach(e -> {
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE);
            // The push points from the pyramid to the target, is normalised and then scaled to
            // 1.2. For a target due east this gives (1.2, 0, 0), and x and z are passed with 0.6
            // between them to m_20334_.
            Vec3 kb = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.2);
            e.m_20334_(kb.f_82479_, 0.6, kb.f_82481_);
            e.f_19864_ = true;
        });
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.BLOCKS, 1.5f, 0.7f);
        }
    }

    private void dealContactDamage() {
        // This filter does not exclude this entity itself, but its own m_6469_ always returns
        // false.
        net.minecraft.world.phys.AABB box = this.m_20191_().m_82400_(0.3);
        this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(this.ownerUUID))
                .forEach(e -> e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE_TICK));
    }

    @Override
    public boolean m_6469_(DamageSource src, float amt) { return false; }

    @Override
    public boolean m_6673_(DamageSource src) { return true; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the owner is saved. DATA_PHASE and DATA_TICKS come back as 0 from m_8097_, so a
        // reloaded pyramid restarts its rising stage.
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
