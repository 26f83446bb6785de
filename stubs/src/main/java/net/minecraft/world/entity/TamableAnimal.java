// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal (host type, not rebuilt).
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal implements net.minecraft.world.entity.OwnableEntity {
    @Nullable
    private UUID ownerUUID;
    private boolean tame;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Nullable
    public UUID m_21805_() {
        return this.ownerUUID;
    }

    public void m_21816_(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** getOwner: the player with the owner's UUID in this level. */
    @Nullable
    public LivingEntity m_269323_() {
        UUID uuid = this.m_21805_();
        return uuid == null ? null : this.m_9236_().m_46003_(uuid);
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity.m_20148_().equals(this.ownerUUID);
    }

    public boolean m_21824_() {
        return this.tame;
    }

    public void m_7105_(boolean tame) {
        this.tame = tame;
    }

    public boolean m_21827_() {
        return this.orderedToSit;
    }

    public boolean m_21825_() {
        // Here the sitting pose is the sit order; Minecraft keeps the pose in a separate synced
        // flag.
        return this.orderedToSit;
    }

    public void m_21839_(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128379_("Sitting", this.orderedToSit);
        tag.m_128379_("Tame", this.tame);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Minecraft marks the animal tame on reading an owner; here only the Tame key sets it.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        this.orderedToSit = tag.m_128471_("Sitting");
        this.tame = tag.m_128471_("Tame");
    }
}
