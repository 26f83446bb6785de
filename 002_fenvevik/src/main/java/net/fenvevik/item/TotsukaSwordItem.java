/*
 * Sword on the ModTiers.DODJUTSU tier whose extra hit effects apply only to a holder accepted by
 * SwordOwnershipHelper.tryAccess. An accepted hit stacks long, high-amplifier effects on the
 * target and adds extra damage when its health is low, then falls through to the SwordItem
 * behaviour. The tooltip shows the owner name and chakra limit stored in the tag.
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
import net.fenvevik.util.player.SwordOwnershipHelper;

public class TotsukaSwordItem extends SwordItem {

    public TotsukaSwordItem() {
        super(ModTiers.DODJUTSU, 12, -3.3f, new Item.Properties());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // Called only for its side effect; the result is ignored while the sword is carried.
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            // A holder refused by tryAccess gets no effects, no extra damage and no super call,
            // and the method returns false.
            if (!SwordOwnershipHelper.tryAccess(stack, player)) return false;

            // Each effect lasts 200 ticks at amplifier 255.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 255));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 255));

            // The threshold is a tenth of m_21233_: with 40 there, a target at m_21223_ 3.5 takes
            // 100 more. The check repeats after the first hit, so a target still under the
            // threshold takes a second 100.
            if (target.m_21223_() < target.m_21233_() * 0.1f) {
                target.m_6469_(attacker.m_9236_().m_269111_().m_269425_(), 100f);
            }
            if (target.m_21223_() < target.m_21233_() * 0.1f) {
                target.m_6469_(attacker.m_9236_().m_269111_().m_269425_(), 100f);
            }
        }
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * Armor is cut by bypassAmount and floored at 0 before CombatRules.m_19272_ scales baseDamage
     * with it and toughness. Example: armor 10 with bypass 15 leaves 0.
     */
    public void applySpecialDamage(LivingEntity target, float baseDamage, float bypassAmount) {
        float armor = target.m_21230_();
        float toughness = (float) target.m_21133_(Attributes.f_22285_);
        float effectiveArmor = Math.max(0.0f, armor - bypassAmount);
        float finalDamage = CombatRules.m_19272_(baseDamage, effectiveArmor, toughness);
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
