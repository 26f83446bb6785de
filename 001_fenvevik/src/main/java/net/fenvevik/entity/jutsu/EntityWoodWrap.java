/*
 * Keeps an entity pinned to a target entity at a stored offset, lifting its height from zero to
 * the full offset while riseTicks counts down. setup writes the target id and offset into synced
 * data, and each m_8119_ call reads them back to place the entity. The entity is removed once the
 * target is missing or not alive, or after lifeTime passes 100. Removal is only requested where
 * m_9236_().f_46443_ is false, while the position update runs on both sides.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Entity that follows a target at a local offset and rises from the target's
 * feet up to the offset height over riseTicksMax ticks. It is removed after
 * 100 ticks or as soon as the target is gone.
 *
 * SynchedEntityData (TARGET_ID, LOCAL_OFFSET) keeps client and server in
 * sync so both sides compute the same position.
 */
public class EntityWoodWrap extends Entity {

    /**
     * Holds the target's id; -1 is the default and means no target, which getTargetEntity maps to
     * null.
     */
    private static final EntityDataAccessor<Integer> TARGET_ID =
        SynchedEntityData.m_135353_(EntityWoodWrap.class, EntityDataSerializers.f_135028_);

    /**
     * The x and z parts are applied in full every tick; the y part is scaled by the rise progress.
     */
    private static final EntityDataAccessor<org.joml.Vector3f> LOCAL_OFFSET =
        SynchedEntityData.m_135353_(EntityWoodWrap.class, EntityDataSerializers.f_268676_);

    /**
     * riseTicks counts down to 0 and riseTicksMax is the divisor for progress; setRiseTicksMax
     * sets both so a rise always starts from zero height.
     */
    private int riseTicks = 8;
    private int riseTicksMax = 8;
    /**
     * Counted up once per m_8119_ call and never saved, so a reloaded entity starts again from 0.
     */
    private int lifeTime = 0;

    public EntityWoodWrap(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET_ID, -1);
        this.f_19804_.m_135372_(LOCAL_OFFSET, new org.joml.Vector3f(0, 0, 0));
    }

    /**
     * Starts at the target's own y with no vertical offset, which matches a growth of 0 before the
     * first m_8119_ call.
     */
    public void setup(LivingEntity target, Vec3 localOffset) {
        this.f_19804_.m_135381_(TARGET_ID, target.m_19879_());
        this.f_19804_.m_135381_(LOCAL_OFFSET,
            new org.joml.Vector3f((float) localOffset.f_82479_, (float) localOffset.f_82480_, (float) localOffset.f_82481_));
        this.m_6034_(target.m_20185_() + localOffset.f_82479_,
                     target.m_20186_(),
                     target.m_20189_() + localOffset.f_82481_);
    }

    public void setRiseTicksMax(int ticks) {
        this.riseTicksMax = ticks;
        this.riseTicks = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.lifeTime++;
        Entity targetEnt = getTargetEntity();
        // A target id of -1, an id that resolves to nothing, or a target that is not alive all end
        // the entity.
        if (targetEnt == null || !targetEnt.m_6084_()) {
            if (!this.m_9236_().f_46443_) {
                this.m_146870_();
            }
            return;
        }
        if (this.riseTicks > 0) {
            this.riseTicks--;
        }
        // With riseTicksMax 8, the first call lowers riseTicks to 7, giving growth 1 - 7/8 =
        // 0.125; an offset y of 2.0 then lifts it 0.25. After 8 calls growth stays at 1.0.
        double growth = 1.0 - (double) this.riseTicks / (double) this.riseTicksMax;
        org.joml.Vector3f off = this.f_19804_.m_135370_(LOCAL_OFFSET);
        Vec3 target = targetEnt.m_20182_();
        double yGrow = off.y() * growth;
        this.m_6034_(target.f_82479_ + off.x(), target.f_82480_ + yGrow, target.f_82481_ + off.z());
        // Because lifeTime is incremented first, removal happens on the 101st call.
        if (!this.m_9236_().f_46443_ && this.lifeTime > 100) {
            this.m_146870_();
        }
    }

    private Entity getTargetEntity() {
        int id = this.f_19804_.m_135370_(TARGET_ID);
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }

    /**
     * Both overrides leave the tag untouched, so the timers are not kept across a save.
     */
    @Override public void m_7380_(CompoundTag compound) { }
    @Override public void m_7378_(CompoundTag compound) { }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
