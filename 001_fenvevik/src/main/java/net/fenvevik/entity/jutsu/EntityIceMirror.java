/*
 * Keeps a player-owned mirror entity in place, removing it on the server during any update in
 * which its owner cannot be found or is not alive. Other code reads its owner and mirror index.
 * The owner, index and both rotation angles go into the saved tag, so a reloaded mirror keeps its
 * facing. init must run before the owner can be found.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 氷遁・氷鏡の術 — Ice Mirror.
 * A stationary entity owned by a player; each instance stores its mirror index
 * and is removed once its owner is gone or dead.
 */
public class EntityIceMirror extends Entity {

    private static final String TAG_OWNER = "OwnerUUID";
    private static final String TAG_INDEX = "MirrorIndex";

    @Nullable private UUID ownerUUID;
    /**
     * Stored exactly as given with no range check; it stays 0 without init or a saved value.
     */
    private int mirrorIndex = 0;

    public EntityIceMirror(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true); // no gravity
    }

    public void init(Player owner, int index) {
        this.ownerUUID = owner.m_20148_();
        this.mirrorIndex = index;
    }

    public int getMirrorIndex() { return mirrorIndex; }

    @Nullable
    public Player getOwner() {
        // Null on the client, so only the server-side update check can remove the mirror.
        if (ownerUUID == null || m_9236_().f_46443_) return null;
        return m_9236_().m_46003_(ownerUUID);
    }

    /**
     * Unlike getOwner, this also returns the id on the client.
     */
    @Nullable public UUID getOwnerUUID() { return ownerUUID; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        Player owner = getOwner();
        if (owner == null || !owner.m_6084_()) {
            m_146870_();
        }
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────
    @Override protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        tag.m_128405_(TAG_INDEX, mirrorIndex);
        // Rotation is saved under separate keys so it can be restored in the read below.
        tag.m_128350_("YRot", m_146908_());
        tag.m_128350_("XRot", m_146909_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        mirrorIndex = tag.m_128451_(TAG_INDEX);
        m_146922_(tag.m_128457_("YRot"));
        m_146926_(tag.m_128457_("XRot"));
    }

    @Override public boolean m_6087_() { return true; }   // player can click-select
    @Override public boolean m_6094_() { return false; }
}
