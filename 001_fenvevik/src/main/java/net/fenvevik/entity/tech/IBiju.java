/*
 * Contract for a reducible true HP value and a bijudama count that can be consumed.
 */
package net.fenvevik.entity.tech;

import net.minecraft.world.entity.LivingEntity;

public interface IBiju {
    float getTrueHP();
    void minusTrueHP(float amount);
    int getBijudams();
    LivingEntity m_5448_();
    void consumeBijudama();
}
