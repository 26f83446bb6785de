/*
 * Chakra read, write and consume contract; asLiving casts the implementer, which must be a
 * LivingEntity.
 */
package net.fenvevik.entity.tech;

import net.minecraft.world.entity.LivingEntity;

public interface IKonoha {
    double getChakra();
    void setChakra(double val);
    boolean consumeChakra(double amount);
    LivingEntity m_5448_();
    default LivingEntity asLiving() { return (LivingEntity)(Object)this; }
}
