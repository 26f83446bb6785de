/*
 * Spawns a stationary spike that refuses damage, strikes once and then lingers. Its tick pins it
 * at the spawn height and drives a two-phase timer held in synched entity data. Phase 0 runs once:
 * it hits everything near the spike for DAMAGE, knocks it upward and switches to phase 1. Phase 1
 * deals small contact damage every 10 ticks until HOLD_TICKS have passed, then the spike removes
 * itself. Damage and removal happen only on the server.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

/**
 * Nativity Spike — a spike that appears fully grown at the target position.
 * getGrowProgress()=1.0: it hits everything nearby immediately on the first tick,
 * then stays for HOLD_TICKS ticks dealing contact damage before disappearing.
 */
public class EntityNativitySpike extends PathfinderMob {

    /**
     * The counter resets to 0 when phase 1 starts, so the spike lands six contact hits, at ticks
     * 10 through 60, and is removed on tick 60.
     */
    private static final int HOLD_TICKS = 60;
    private static final float DAMAGE = 14f;

    /**
     * Phase and tick counter live in synched data, so client copies receive the server's values.
     */
    public static final EntityDataAccessor<Integer> DATA_PHASE =
            SynchedEntityData.m_135353_(EntityNativitySpike.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> DATA_TICKS =
            SynchedEntityData.m_135353_(EntityNativitySpike.class, EntityDataSerializers.f_135028_);

    private UUID ownerUUID;
    /**
     * Sentinel meaning "no spawn height". Only the owner constructor replaces it, so spikes built
     * from the type alone are not pinned.
     */
    private double spawnY = Double.MIN_VALUE;

    public EntityNativitySpike(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);  // no gravity
        this.m_20331_(true);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    public EntityNativitySpike(EntityType<? extends PathfinderMob> type, Level level,
                                Player owner, Vec3 pos) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.spawnY = pos.f_82480_;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both keys must be defined here before the tick reads them; each starts at 0, so a new
        // spike begins in phase 0.
        this.f_19804_.m_135372_(DATA_PHASE, 0);
        this.f_19804_.m_135372_(DATA_TICKS, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // One health point and zero movement speed.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    protected void m_8099_() {}

    /**
     * Always 1.0, so the spike has no growing stage.
     */
    public float getGrowProgress() { return 1.0f; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Keep fixed position (never fall)
        if (spawnY != Double.MIN_VALUE) {
            // Resets only the height each tick and leaves X and Z as they are.
            this.m_6034_(this.m_20185_(), spawnY, this.m_20189_());
        }
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        // The counter advances before the phase switch; phase 0 then overwrites it with 0 so the
        // hold count starts fresh.
        int ticks = this.f_19804_.m_135370_(DATA_TICKS) + 1;
        this.f_19804_.m_135381_(DATA_TICKS, ticks);

        switch (phase) {
            case 0 -> {
                // Instant: full height → immediate damage → hold phase
                if (!this.m_9236_().f_46443_) dealDamage();
                // Client copies also run this switch, but only the server deals damage.
                this.f_19804_.m_135381_(DATA_PHASE, 1);
                this.f_19804_.m_135381_(DATA_TICKS, 0);
            }
            case 1 -> {
                // Hold: periodic damage to anyone near
                if (!this.m_9236_().f_46443_ && ticks % 10 == 0) dealContactDamage();
                // Checked after the contact damage, so tick 60 still deals its hit before removal.
                if (ticks >= HOLD_TICKS && !this.m_9236_().f_46443_) {
                    this.m_146870_();
                }
            }
        }
    }

    private void dealDamage() {
        // The strike area is the spike's box grown by 1 block on each side. The owner is skipped,
        // and with a null owner no one is.
        AABB box = this.m_20191_().m_82400_(1.0);
        this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(ownerUUID))
                .forEach(e -> {
                    e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE);
                    // Keeps horizontal motion and sets upward speed to 0.5; the flag set next
                    // marks the changed motion to be sent to clients.
                    e.m_20334_(e.m_20184_().f_82479_, 0.5, e.m_20184_().f_82481_);
                    e.f_19864_ = true;
                });
    }

    private void dealContactDamage() {
        // Grows the box by only 0.2, so a target must nearly touch the spike to take the 2 damage.
        AABB box = this.m_20191_().m_82400_(0.2);
        this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(ownerUUID))
                .forEach(e -> e.m_6469_(this.m_9236_().m_269111_().m_269425_(), 2f));
    }

    /**
     * Every damage call is refused and reports that no damage was taken.
     */
    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6673_(DamageSource src) { return true; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6087_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the owner is added to the saved data here.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The double cast turns the add-entity packet into the listener-typed return value.
        return (Packet<ClientGamePacketListener>) (Packet<?>)
                new ClientboundAddEntityPacket(this);
    }
}
