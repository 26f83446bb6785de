/*
 * Sword on the DNA_WEAPON tier, with 1 and -2.8 given to SwordItem. Its applySpecialDamage lowers
 * the target's armor, then hands the result and toughness to CombatRules.m_19272_ before calling
 * m_6469_.
 */
package net.fenvevik.item;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class BoneSwordItem extends SwordItem {

    public BoneSwordItem() {
        super(ModTiers.DNA_WEAPON, 1, -2.8f, new Properties());
    }

    public void applySpecialDamage(LivingEntity target, float rawDamage, float bypassArmorPcts) {
        float armor = target.m_21230_();
        float toughness = (float)target.m_21133_(Attributes.f_22285_);
        // A bypass above the armor clamps to 0, never to a negative armor: 6 armor with 10 bypass
        // gives 0.
        float effectiveArmor = Math.max(0.0f, armor - bypassArmorPcts);

        float finalDamage = CombatRules.m_19272_(rawDamage, effectiveArmor, toughness);
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }
}
