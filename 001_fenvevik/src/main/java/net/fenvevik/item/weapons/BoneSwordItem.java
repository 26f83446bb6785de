/*
 * Sword with the DNA_WEAPON tier that adds applySpecialDamage, the same armor-bypass calculation
 * found in BoneDrillItem.
 */
package net.fenvevik.item.weapons;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class BoneSwordItem extends SwordItem {

    public BoneSwordItem() {
        super(ModTiers.DNA_WEAPON, 1, -2.8F, new Item.Properties());
    }

    /**
     * effectiveArmor is clamped at 0, so a bypass larger than the target's armor, e.g. 20 against
     * 15, counts as no armor rather than negative armor.
     */
    public void applySpecialDamage(LivingEntity target, float originalDamage, float additionalArmorBypass) {
        float originalArmor = target.m_21230_();
        float armorToughness = (float) target.m_21133_(Attributes.f_22285_);
        float effectiveArmor = Math.max(0, originalArmor - additionalArmorBypass);
        float finalDamage = CombatRules.m_19272_(originalDamage, effectiveArmor, armorToughness);
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }
}
