package net.fenvevik.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;

/**
 * Shield-ball entity that follows its owner.
 *
 * <p>- Moves to its owner's position every tick.
 * - Automatically discards when:
 *   * The owner is not found or no longer alive.
 *   * The shield entity has no owner UUID.
 */
public class EntityBugBallShield extends Entity {

    private UUID ownerUUID;

    public EntityBugBallShield(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_6842_(false);
    }

    public EntityBugBallShield(Level level, Player owner) {
        this(EntityInit.BUG_BALL_SHIELD.get(), level);
        this.ownerUUID = owner.m_20148_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // A shield that has no owner cannot follow anyone, so it is removed.
        if (ownerUUID == null) { this.m_146870_(); return; }

        // The owner lookup only finds players in this same level, so the shield is also removed
        // when its owner is in another dimension.
        Player owner = this.m_9236_().m_46003_(ownerUUID);
        if (owner == null || !owner.m_6084_()) { this.m_146870_(); return; }

        // The shield snaps to the owner's position on every tick and has no smoothing.
        this.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    public UUID getOwnerUUID() { return ownerUUID; }

    @Override protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
    }

}
