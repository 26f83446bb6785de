/*
 * Sword item bound to an owner: each inventory update and each player hit first runs
 * SwordOwnershipHelper.tryAccess on the stack, and only a hit it accepts goes on to stack
 * 200-tick, amplifier-255 effects on the target and add 100 damage when the target's m_21223_
 * value is under a tenth of its m_21233_ value. The tooltip reads the owner name and chakra limit
 * from the stack's tag, or shows a generic line while no owner is stored. applySpecialDamage is a
 * separate helper that lowers the target's armor by a given amount before applying the armor
 * formula.
 */
package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.SwordOwnershipHelper;

public class KagutsuchiSwordItem extends SwordItem {
    
    public KagutsuchiSwordItem() {
        // The numbers 12 and -3.3f are the attack and speed modifiers that SwordItem adds on top
        // of the ModTiers.DODJUTSU tier.
        super(ModTiers.DODJUTSU, 12, -3.3f, new Item.Properties());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only players are checked, and only when f_46443_ is false; the boolean from tryAccess is
        // discarded here.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            // A rejected player gets false back at once, so that hit adds no effects, no extra
            // damage and skips the superclass call; non-player attackers skip this whole block and
            // reach only the superclass.
            if (!SwordOwnershipHelper.tryAccess(stack, player)) return false;

            // Each effect runs for 200 ticks, which is 10 seconds at 20 ticks per second.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 255));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 255));
            
            // Finishing blow once the target drops below 10% health
            if (target.m_21223_() < target.m_21233_() * 0.1F) {
                // Example: if m_21233_ returns 40, the check passes once m_21223_ drops below 4.0,
                // and the 100 damage uses the source taken from the attacker's level.
                target.m_6469_(attacker.m_9236_().m_269111_().m_269425_(), 100.0F);
            }
            if (target.m_21223_() < target.m_21233_() * 0.1F) {
                target.m_6469_(attacker.m_9236_().m_269111_().m_269425_(), 100.0F);
            }
        }
        return super.m_7579_(stack, target, attacker);
    }

    public void applySpecialDamage(LivingEntity target, float baseAttack, float bypassArmor) {

        float actualArmor = target.m_21230_();        
        float toughness = (float) target.m_21133_(Attributes.f_22285_);
        // Clamping keeps armor from going negative: with 15 armor and bypassArmor 20, the formula
        // gets 0 armor; with bypassArmor 5 it gets 10.
        float effectiveArmor = Math.max(0, actualArmor - bypassArmor);
                
        // The reduced armor and the attribute value read from f_22285_ go into
        // CombatRules.m_19272_, so bypassArmor lowers only the armor input and leaves the
        // attribute untouched.
        float finalDamage = CombatRules.m_19272_(baseAttack, effectiveArmor, toughness);
        
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // m_41783_ may return null for an untagged stack, so the null check sends fresh stacks to
        // the fallback line.
        CompoundTag nbt = stack.m_41783_();
    
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The limit is stored as a double and cast to int, so 150.9 shows as 150.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        
        super.m_7373_(stack, level, tooltip, flag);
    }
}
