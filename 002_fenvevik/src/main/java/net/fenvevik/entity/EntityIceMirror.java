/*
 * Defines a non-living entity that remembers an owning player's UUID and an index, and removes
 * itself with m_146870_ when that owner cannot be resolved or fails m_6084_. init must be called
 * after construction to set the owner. Without it, getOwner returns null and the first update
 * where f_46443_ is false removes the entity. Owner, index and both rotations are written and read
 * by m_7380_ and m_7378_.
 */
package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityIceMirror extends Entity {

    private static final String TAG_OWNER = "OwnerUUID";
    private static final String TAG_INDEX = "MirrorIndex";

    @Nullable
    private UUID ownerUUID;
    private int mirrorIndex = 0;

    public EntityIceMirror(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Must be called before the first update. If not, ownerUUID stays null and m_8119_ removes the
     * entity.
     */
    public void init(Player owner, int index) {
        this.ownerUUID = owner.m_20148_();
        this.mirrorIndex = index;
    }

    public int getMirrorIndex() {
        return this.mirrorIndex;
    }

    @Nullable
    public Player getOwner() {
        // Where f_46443_ is true this returns null even when a UUID is stored, so the owner can
        // only be resolved on the other side.
        if (this.ownerUUID != null && !this.m_9236_().f_46443_) {
            return this.m_9236_().m_46003_(this.ownerUUID);
        }
        return null;
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        Player owner = this.getOwner();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        // nothing to sync
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128362_(TAG_OWNER, this.ownerUUID);
        tag.m_128405_(TAG_INDEX, this.mirrorIndex);
        tag.m_128350_("YRot", this.m_146908_());
        tag.m_128350_("XRot", this.m_146909_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) this.ownerUUID = tag.m_128342_(TAG_OWNER);
        // If the key is absent, the CompoundTag getter yields 0, so the index and both rotations
        // fall back to 0.
        this.mirrorIndex = tag.m_128451_(TAG_INDEX);
        this.m_146922_(tag.m_128457_("YRot"));
        this.m_146926_(tag.m_128457_("XRot"));
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
}
