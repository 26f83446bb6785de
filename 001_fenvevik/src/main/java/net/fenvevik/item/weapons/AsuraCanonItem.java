/*
 * Gives a sword a helper that deals damage after ignoring part of the target's armor: armorBlock
 * is taken off the target's m_21230_ value, never below 0, and the rest goes with toughness into
 * CombatRules.m_19272_.
 */
package net.fenvevik.item.weapons;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class AsuraCanonItem extends SwordItem {

    public AsuraCanonItem() {
        super(ModTiers.DODJUTSU, 10, -2.8f, new Item.Properties());
    }

    public void applySpecialDamage(LivingEntity target, float damaged, float armorBlock) {
        float realArmor = target.m_21230_();
        float toughness = (float) target.m_21133_(Attributes.f_22285_);
        // Armor 20 with armorBlock 8 leaves 12; an armorBlock of 25 leaves 0.
        float penetratedArmor = Math.max(0, realArmor - armorBlock);
        float finalDamage = CombatRules.m_19272_(damaged, penetratedArmor, toughness);

        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }

}
