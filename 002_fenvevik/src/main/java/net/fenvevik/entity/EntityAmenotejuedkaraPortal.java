/*
 * Implements an owner-bound portal entity that ages out after lifetime calls. A portal created
 * with isNear set teleports its owner when the owner stands within a slightly enlarged bounding
 * box. The owner lands at the destination X and Z, at the lowest free feet-and-head height within
 * four blocks up. After a teleport, the portal removes itself and every other portal with the same
 * owner within 200 blocks. A portal without isNear does nothing but age, so it serves only as a
 * partner that gets cleaned up. Owner, destination, lifetime, age and isNear survive save and
 * load; teleportCooldown does not.
 */
package net.fenvevik.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;

public class EntityAmenotejuedkaraPortal extends Entity {

	private UUID ownerUUID;
	private Vec3 destination;
	private int lifetime;
	private int age;
	private boolean isNear;
	private int teleportCooldown = 0;

	public EntityAmenotejuedkaraPortal(EntityType<?> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
	}

	/**
	 * destination may be null here and filled in later by setDestination; teleportPlayer does
	 * nothing until it is set.
	 */
	public EntityAmenotejuedkaraPortal(Level level, Player owner, Vec3 destination, int lifetime, boolean isNear) {
		this(EntityInit.AMENOTEJIKARA_PORTAL.get(), level);
		this.ownerUUID = owner.m_20148_();
		this.destination = destination;
		this.lifetime = lifetime;
		this.isNear = isNear;
		this.age = 0;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_) return;

		this.age++;
		// After the type-only constructor, lifetime stays 0 unless a tag supplies it, so age 1 >=
		// 0 removes the portal on its first call.
		if (this.age >= this.lifetime) {
			this.m_146870_();
			return;
		}

		// Counted down before the isNear exit, so every portal's cooldown expires after 20 calls.
		if (this.teleportCooldown > 0) this.teleportCooldown--;

		if (!this.isNear) return;

		// The box grows 0.8 on each side. The filter accepts only the owner, and only while the
		// cooldown is 0.
		AABB box = this.m_20191_().m_82400_(0.8);
		this.m_9236_().m_6443_(Player.class, box,
				p -> p.m_20148_().equals(this.ownerUUID) && this.teleportCooldown == 0)
			.forEach(this::teleportPlayer);
	}

	private void teleportPlayer(Player player) {
		if (this.destination == null) return;
		// The cooldown and the portal cleanup below run even when the player is not a ServerPlayer
		// and no teleport happens.
		double safeY = findSafeY(player, this.destination);
		if (player instanceof ServerPlayer sp) {
			// X and Z are used exactly as stored, not centred on a block; only Y is adjusted.
			sp.m_6021_(this.destination.f_82479_, safeY, this.destination.f_82481_);
		}
		this.teleportCooldown = 20;
		this.discardPairedPortals();
	}

	// Searches up to 4 blocks upward for two free blocks (feet and head)
	private double findSafeY(Player player, Vec3 dest) {
		Level level = this.m_9236_();
		BlockPos pos = new BlockPos((int) Math.floor(dest.f_82479_), (int) Math.floor(dest.f_82480_),
				(int) Math.floor(dest.f_82481_));
		for (int dy = 0; dy < 4; dy++) {
			BlockPos feet = pos.m_6630_(dy);
			BlockPos head = feet.m_6630_(1);
			// Example: a destination Y of 64.7 floors to 64. Pairs (64,65) through (67,68) are
			// tried, and the first free pair returns its whole-number feet Y, such as 65.0. If
			// none is free, 64.7 is returned unchanged.
			if (!level.m_8055_(feet).m_280296_() && !level.m_8055_(head).m_280296_()) {
				return feet.m_123342_();
			}
		}
		return dest.f_82480_;
	}

	private void discardPairedPortals() {
		// With a null owner nothing matches, but this portal is still discarded on the next line.
		this.m_9236_().m_6443_(EntityAmenotejuedkaraPortal.class,
				this.m_20191_().m_82400_(200), e -> e != this && this.ownerUUID != null
				&& this.ownerUUID.equals(e.ownerUUID))
			.forEach(Entity::m_146870_);
		this.m_146870_();
	}

	public UUID getOwnerUUID() { return this.ownerUUID; }
	public boolean isNear() { return this.isNear; }
	public void setDestination(Vec3 dest) { this.destination = dest; }

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		// DestX alone controls whether DestY and DestZ are read, matching the way m_7380_ writes
		// all three together.
		if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
		if (tag.m_128441_("DestX")) {
			this.destination = new Vec3(tag.m_128459_("DestX"), tag.m_128459_("DestY"), tag.m_128459_("DestZ"));
		}
		// These have no presence check; a tag without them falls back to CompoundTag's defaults of
		// 0 and false.
		this.lifetime = tag.m_128451_("Lifetime");
		this.age = tag.m_128451_("Age");
		this.isNear = tag.m_128471_("IsNear");
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
		if (this.destination != null) {
			tag.m_128347_("DestX", this.destination.f_82479_);
			tag.m_128347_("DestY", this.destination.f_82480_);
			tag.m_128347_("DestZ", this.destination.f_82481_);
		}
		tag.m_128405_("Lifetime", this.lifetime);
		tag.m_128405_("Age", this.age);
		tag.m_128379_("IsNear", this.isNear);
	}
}
