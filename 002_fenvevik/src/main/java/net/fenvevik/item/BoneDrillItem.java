/*
 * Sword on the DNA_WEAPON tier, with 6 and -3.2 given to SwordItem. Its applySpecialDamage feeds
 * the armor reduced by bypassArmorPcts, plus toughness, into CombatRules.m_19272_ and passes the
 * result to target.m_6469_.
 */
package net.fenvevik.item;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class BoneDrillItem extends SwordItem {

    public BoneDrillItem() {
        super(ModTiers.DNA_WEAPON, 6, -3.2f, new Properties());
    }

    public void applySpecialDamage(LivingEntity target, float rawDamage, float bypassArmorPcts) {
        float armor = target.m_21230_();
        float toughness = (float)target.m_21133_(Attributes.f_22285_);
        // bypassArmorPcts is subtracted as points, not scaled: 12 armor minus 4 gives 8, and
        // anything below zero becomes 0.
        float effectiveArmor = Math.max(0.0f, armor - bypassArmorPcts);
        float finalDamage = CombatRules.m_19272_(rawDamage, effectiveArmor, toughness);
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }
}
