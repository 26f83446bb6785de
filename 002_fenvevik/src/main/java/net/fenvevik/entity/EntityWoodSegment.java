/*
 * Implements a chain segment that rides on another entity at a fixed offset held in synced entity
 * data, so clients see the same offset, index and parent id. The chaining constructor places a new
 * segment 0.5 blocks beyond the previous one, along a direction turned by the given pitch and yaw
 * deltas, and gives it the same parent and an index one higher. On each tick,
 * updatePositionFromParent turns the stored offset by the parent's yaw and moves the segment
 * there. After a load the parent id is -1, so the segment stays put until setParentId is called
 * again.
 */
package net.fenvevik.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Segment entity that keeps a synced offset relative to its parent entity
 * and follows the parent's position and rotation every tick.
 */
public class EntityWoodSegment extends Entity {
    /**
     * Runtime entity id of the parent, with -1 meaning none; it is looked up in the level on every
     * tick.
     */
    private static final EntityDataAccessor<Integer> PARENT_ID =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> OFFSET_X =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> OFFSET_Y =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> OFFSET_Z =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135029_);
    /**
     * Yaw and pitch relative to the parent; the chaining constructor adds each new delta to the
     * previous segment's totals.
     */
    private static final EntityDataAccessor<Float> OFFSET_YAW =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> OFFSET_PITCH =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135029_);
    /**
     * Position in the chain; each chained segment gets one more than the one it follows.
     */
    private static final EntityDataAccessor<Integer> SEG_IDX =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135028_);

    public EntityWoodSegment(EntityType<? extends EntityWoodSegment> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Requires prev to already carry a parent id and offset. For example, prev offset (0,0,1) with
     * zero yaw and pitch offsets gives (0,0,1.5), with the same yaw and pitch as prev.
     */
    public EntityWoodSegment(EntityType<? extends EntityWoodSegment> type, Level level,
            EntityWoodSegment prev, float yawOffset, float pitchOffset) {
        this(type, level);
        Vec3 prevOffset = prev.getOffsetPosition();
        // 0.017453292 is PI/180 and converts the degree deltas to radians; the 0.5 step is turned
        // by the negated pitch, then by the negated yaw.
        Vec3 dir = new Vec3(0, 0, 0.5).m_82496_(-pitchOffset * 0.017453292F)
                .m_82524_(-yawOffset * 0.017453292F);
        this.setOffset(prevOffset.f_82479_ + dir.f_82479_, prevOffset.f_82480_ + dir.f_82480_,
                prevOffset.f_82481_ + dir.f_82481_,
                prev.getOffsetYaw() + yawOffset, prev.getOffsetPitch() + pitchOffset);
        // Inheriting prev's parent means a whole chain follows one entity.
        this.setParentId(prev.getParentId());
        this.setIndex(prev.getIndex() + 1);
        // Positions the segment immediately instead of waiting for its first tick.
        updatePositionFromParent();
    }

    /**
     * Defaults are no parent (-1), zero offsets and zero angles, and index 0.
     */
    @Override protected void m_8097_() {
        this.f_19804_.m_135372_(PARENT_ID, -1);
        this.f_19804_.m_135372_(OFFSET_X, 0.0F);
        this.f_19804_.m_135372_(OFFSET_Y, 0.0F);
        this.f_19804_.m_135372_(OFFSET_Z, 0.0F);
        this.f_19804_.m_135372_(OFFSET_YAW, 0.0F);
        this.f_19804_.m_135372_(OFFSET_PITCH, 0.0F);
        this.f_19804_.m_135372_(SEG_IDX, 0);
    }

    public void setParentId(int id) { this.f_19804_.m_135381_(PARENT_ID, id); }
    public int getParentId() { return this.f_19804_.m_135370_(PARENT_ID); }
    public void setIndex(int i) { this.f_19804_.m_135381_(SEG_IDX, i); }
    public int getIndex() { return this.f_19804_.m_135370_(SEG_IDX); }

    /**
     * Narrows the coordinates to float to match the float serializers of the offset accessors.
     */
    public void setOffset(double x, double y, double z, float yaw, float pitch) {
        this.f_19804_.m_135381_(OFFSET_X, (float)x);
        this.f_19804_.m_135381_(OFFSET_Y, (float)y);
        this.f_19804_.m_135381_(OFFSET_Z, (float)z);
        this.f_19804_.m_135381_(OFFSET_YAW, yaw);
        this.f_19804_.m_135381_(OFFSET_PITCH, pitch);
    }

    public Vec3 getOffsetPosition() {
        return new Vec3(this.f_19804_.m_135370_(OFFSET_X), this.f_19804_.m_135370_(OFFSET_Y),
                this.f_19804_.m_135370_(OFFSET_Z));
    }
    public float getOffsetYaw() { return this.f_19804_.m_135370_(OFFSET_YAW); }
    public float getOffsetPitch() { return this.f_19804_.m_135370_(OFFSET_PITCH); }

    @Nullable
    public Entity getParentEntity() {
        int id = getParentId();
        // Entity ids are runtime-only, so a loaded segment has -1 here and no parent.
        return id >= 0 ? this.m_9236_().m_6815_(id) : null;
    }

    /**
     * The stored offset is turned about the parent by the parent's yaw, converted to radians and
     * negated, so the segment keeps its place relative to the parent as it turns. The segment's
     * yaw is the parent's yaw plus its own offset, and its pitch is the offset alone. With no
     * parent it returns early and stays where it was.
     */
    public void updatePositionFromParent() {
        Entity parent = getParentEntity();
        if (parent == null) return;
        float yaw = parent.m_146908_();
        Vec3 offset = getOffsetPosition();
        Vec3 rotated = offset.m_82524_(-yaw * 0.017453292F);
        this.m_6034_(parent.m_20185_() + rotated.f_82479_, parent.m_20186_() + rotated.f_82480_,
                parent.m_20189_() + rotated.f_82481_);
        this.m_146922_(yaw + getOffsetYaw());
        this.m_146926_(getOffsetPitch());
    }

    @Override public void m_8119_() {
        super.m_8119_();
        // There is no side check, so every side runs the update using the synced offset and parent
        // id.
        updatePositionFromParent();
    }

    /**
     * All damage is refused: m_6469_ returns false and m_6673_ returns true for every source.
     */
    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6673_(DamageSource src) { return true; }
    @Override public boolean m_6094_() { return false; }

    @Override protected void m_7378_(CompoundTag tag) {
        // Entity ids are runtime-only, so the saved ParentId cannot identify the parent after a load.
        this.f_19804_.m_135381_(PARENT_ID, -1);
        // Offsets and the index are restored from the tag; keys that are missing read as 0.
        this.f_19804_.m_135381_(OFFSET_X, tag.m_128457_("OffX"));
        this.f_19804_.m_135381_(OFFSET_Y, tag.m_128457_("OffY"));
        this.f_19804_.m_135381_(OFFSET_Z, tag.m_128457_("OffZ"));
        this.f_19804_.m_135381_(OFFSET_YAW, tag.m_128457_("OffYaw"));
        this.f_19804_.m_135381_(OFFSET_PITCH, tag.m_128457_("OffPitch"));
        this.f_19804_.m_135381_(SEG_IDX, tag.m_128451_("SegIdx"));
    }
    @Override protected void m_7380_(CompoundTag tag) {
        // ParentId is written, but the read override above ignores it and sets -1.
        tag.m_128405_("ParentId", getParentId());
        tag.m_128350_("OffX", this.f_19804_.m_135370_(OFFSET_X));
        tag.m_128350_("OffY", this.f_19804_.m_135370_(OFFSET_Y));
        tag.m_128350_("OffZ", this.f_19804_.m_135370_(OFFSET_Z));
        tag.m_128350_("OffYaw", getOffsetYaw());
        tag.m_128350_("OffPitch", getOffsetPitch());
        tag.m_128405_("SegIdx", getIndex());
    }
    @Override public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
