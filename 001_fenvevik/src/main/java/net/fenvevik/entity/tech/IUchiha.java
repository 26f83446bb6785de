/*
 * Chakra read, write and consume contract using getTarget; asLiving requires a LivingEntity
 * implementer.
 */
package net.fenvevik.entity.tech;

import net.minecraft.world.entity.LivingEntity;

public interface IUchiha {
    double getChakra();
    void setChakra(double val);
    boolean consumeChakra(double amount);
    LivingEntity getTarget();
    default LivingEntity asLiving() { return (LivingEntity)(Object)this; }
}
