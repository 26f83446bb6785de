// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity (host type, not rebuilt).
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface OwnableEntity {
    /** getOwnerUUID. */
    @Nullable
    UUID m_21805_();

    /** getOwner. */
    @Nullable
    LivingEntity m_269323_();
}
