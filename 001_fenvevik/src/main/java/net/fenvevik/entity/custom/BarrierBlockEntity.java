/*
 * Block entity that records which clan and which player own a barrier block, held as two strings
 * that start empty. Each setter calls m_6596_ after storing its value. m_183515_ and m_142466_
 * write and read both values under the keys OwnerClan and OwnerUUID, and m_5995_ adds the same
 * keys to its tag. m_58483_ returns a ClientboundBlockEntityDataPacket built from this block
 * entity.
 */
package net.fenvevik.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.init.BlockEntityInit;

public class BarrierBlockEntity extends BlockEntity {

	private String ownerClan = "";
	/**
	 * Kept as plain text rather than a UUID object; callers may pass any string, and nothing here
	 * checks its format.
	 */
	private String ownerUUID = "";

	public BarrierBlockEntity(BlockPos pos, BlockState state) {
		super((BlockEntityType) BlockEntityInit.BARRIER_BE.get(), pos, state);
	}

	public void setOwnerClan(String clan) {
		this.ownerClan = clan;
		this.m_6596_();
	}

	public String getOwnerClan() {
		return this.ownerClan;
	}

	public void setOwnerUUID(String uuid) {
		this.ownerUUID = uuid;
		this.m_6596_();
	}

	public String getOwnerUUID() {
		return this.ownerUUID;
	}

	@Override
	public CompoundTag m_5995_() {
		CompoundTag tag = super.m_5995_();
		// These key names must match the ones in m_183515_ and m_142466_; renaming a key in only
		// one place leaves the reading side looking up a key that was never written.
		tag.m_128359_("OwnerClan", this.ownerClan);
		tag.m_128359_("OwnerUUID", this.ownerUUID);
		return tag;
	}

	@Override
	public Packet<ClientGamePacketListener> m_58483_() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128359_("OwnerClan", this.ownerClan);
		tag.m_128359_("OwnerUUID", this.ownerUUID);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.ownerClan = tag.m_128461_("OwnerClan");
		this.ownerUUID = tag.m_128461_("OwnerUUID");
	}
}
