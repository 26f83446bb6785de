/*
 * Stores one owner UUID for a block and carries it through the tag under the key "Owner". ownerId
 * stays null until setOwner is called, and a null owner is simply not written.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.init.BlockEntityInit;

/**
 * Block entity that stores the UUID of the fire barrier's owner.
 */
public class FireBarrierBlockEntity extends BlockEntity {

    private UUID ownerId;

    public FireBarrierBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.FIRE_BARRIER_BE.get(), pos, state);
    }

    public void setOwner(UUID uuid) {
        this.ownerId = uuid;
    }

    public UUID getOwner() {
        return this.ownerId;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // When the tag has no "Owner" entry, the current ownerId is kept as it is.
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }
}
