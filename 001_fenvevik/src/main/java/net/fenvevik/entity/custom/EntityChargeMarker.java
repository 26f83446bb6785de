/*
 * Marker entity that carries only an owner UUID and a jutsu key string; the second constructor
 * sets both, and they are saved and restored under OwnerUUID and JutsuKey. It has no tick logic of
 * its own. Of its three boolean overrides, two always return false and m_20145_ always returns
 * true.
 */
package net.fenvevik.entity.custom;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;

public class EntityChargeMarker extends Entity {
	private UUID ownerUUID;
	/**
	 * Starts as the empty string; the second constructor replaces it with the caller's value, and
	 * loading replaces it with the stored one.
	 */
	private String jutsuKey = "";

	public EntityChargeMarker(EntityType<? extends EntityChargeMarker> type, Level level) {
		super((EntityType) type, level);
		this.f_19811_ = true;
		this.m_6842_(true);
	}

	public EntityChargeMarker(Level level, UUID ownerUUID, String jutsuKey) {
		this((EntityType) EntityInit.CHARGE_MARKER.get(), level);
		this.ownerUUID = ownerUUID;
		this.jutsuKey = jutsuKey;
	}

	public UUID getOwnerUUID() {
		return this.ownerUUID;
	}

	public String getJutsuKey() {
		return this.jutsuKey;
	}

	@Override
	public boolean m_6087_() {
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_20145_() {
		return true;
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128403_("OwnerUUID")) {
			this.ownerUUID = tag.m_128342_("OwnerUUID");
		}
		// Read without a presence check, unlike OwnerUUID, so loading always overwrites jutsuKey
		// with whatever the tag yields for JutsuKey.
		this.jutsuKey = tag.m_128461_("JutsuKey");
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		if (this.ownerUUID != null) {
			tag.m_128362_("OwnerUUID", this.ownerUUID);
		}
		tag.m_128359_("JutsuKey", this.jutsuKey);
	}
}
