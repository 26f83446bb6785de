/*
 * Invisible holder of an owner UUID and a string key, which it exposes through getters and saves
 * and loads under "OwnerUUID" and "JutsuKey".
 */
package net.fenvevik.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;

public class EntityChargeMarker extends Entity {
    private UUID ownerUUID;
    /**
     * Starts as an empty string so saving never writes a null key.
     */
    private String jutsuKey = "";

    public EntityChargeMarker(EntityType<? extends EntityChargeMarker> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_6842_(true);
    }

    public EntityChargeMarker(Level level, UUID ownerUUID, String jutsuKey) {
        // Looks up the registered CHARGE_MARKER type, so this constructor needs EntityInit to be
        // set up first.
        this(EntityInit.CHARGE_MARKER.get(), level);
        this.ownerUUID = ownerUUID;
        this.jutsuKey = jutsuKey;
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    public String getJutsuKey() {
        return this.jutsuKey;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_20145_() {
        return true;
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
        // The owner is only overwritten when the tag has it; otherwise the field keeps whatever it
        // held.
        if (tag.m_128403_("OwnerUUID")) {
            this.ownerUUID = tag.m_128342_("OwnerUUID");
        }
        this.jutsuKey = tag.m_128461_("JutsuKey");
    }

    protected void m_7380_(CompoundTag tag) {
        // The owner is skipped when null, while the key is always written.
        if (this.ownerUUID != null) {
            tag.m_128362_("OwnerUUID", this.ownerUUID);
        }
        tag.m_128359_("JutsuKey", this.jutsuKey);
    }
}
