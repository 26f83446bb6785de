/*
 * Owner-bound entity that, on each server tick, looks up its owner player by the stored UUID and
 * moves itself to that player's coordinates. The owner constructor sets the UUID and loading
 * restores it; the type-only constructor leaves it null.
 */
package net.fenvevik.entity.custom;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;

/**
 * Shield entity that follows its owner and removes itself once the owner
 * is gone or dead.
 */
public class EntityBugBallShield extends Entity {

	private UUID ownerUUID;

	public EntityBugBallShield(EntityType<?> type, Level level) {
		super((EntityType) type, level);
		this.f_19794_ = true;
		this.m_6842_(false);
	}

	public EntityBugBallShield(Level level, Player owner) {
		this((EntityType<?>) EntityInit.BUG_BALL_SHIELD.get(), level);
		this.ownerUUID = owner.m_20148_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		if (this.m_9236_().f_46443_)
			return;

		// A shield built without an owner, or loaded from a tag that lacks OwnerUUID, is removed
		// on its first server tick.
		if (this.ownerUUID == null) {
			this.m_146870_();
			return;
		}

		// The player is looked up by UUID again on every tick, so no reference to the player is
		// kept between ticks.
		Player owner = this.m_9236_().m_46003_(this.ownerUUID);
		if (owner == null || !owner.m_6084_()) {
			// Owner gone - remove shield
			this.m_146870_();
			return;
		}

		// Follow owner's position
		this.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
	}

	public UUID getOwnerUUID() {
		return this.ownerUUID;
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128403_("OwnerUUID")) {
			this.ownerUUID = tag.m_128342_("OwnerUUID");
		}
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		if (this.ownerUUID != null) {
			tag.m_128362_("OwnerUUID", this.ownerUUID);
		}
	}

}
