/*
 * Implements a DODJUTSU tier sword that also implements IGenetic. A hit by a player first runs
 * SwordOwnershipHelper.tryAccess. If that passes, the target gets effects with duration 200 and
 * amplifier 255, and takes 100 extra damage while under a tenth of its max health.
 * applySpecialDamage lowers armor by a bypass amount, clamped at zero, before passing it to
 * CombatRules.m_19272_. m_6883_ and the tooltip follow the same owner pattern as the other
 * weapons.
 */
package net.fenvevik.item.weapons;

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
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class KagutsuchiSwordItem extends SwordItem implements IGenetic {
	
	public KagutsuchiSwordItem() {
		// The 12 passed here is the largest of these weapons, against 5 to 7 for the others.
		super(
			ModTiers.DODJUTSU, 
			12, 
			-3.3F, 
			new Item.Properties()
		);
    }

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
		}
	}

    @Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity user) {
		if (user instanceof Player player) {
			// Denied access returns false before any effect or bonus damage, and the parent hit
			// logic is skipped.
			if (!SwordOwnershipHelper.tryAccess(itemstack, player)) return false;

			// Apply custom Dodjutsu effects (Slowness, Weakness, Fatigue)
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255));
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255));
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 255));
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 255));

			// Bonus 100 damage against targets below 10% health
			if (entity.m_21223_() < entity.m_21233_() * 0.1f) {
				// Example: with max health 40 the check passes below 4.0. Health is read after the
				// effects are applied but before the parent hit logic runs.
				entity.m_6469_(user.m_9236_().m_269111_().m_269425_(), 100);
			}
			if (entity.m_21223_() < entity.m_21233_() * 0.1f) {
				entity.m_6469_(user.m_9236_().m_269111_().m_269425_(), 100);
			}
		}
		// Reached for every attacker; non-player attackers get only the parent behaviour, with no
		// access check or effects.
		return super.m_7579_(itemstack, entity, user);
	}
	
	/**
	 * amount is the damage before armor and armorBypass the armor points ignored: armor 15 with
	 * bypass 10 leaves 5, while armor 8 with bypass 10 clamps to 0 rather than going negative.
	 */
	public void applySpecialDamage(LivingEntity entity,float amount,float armorBypass) {
        // 1. Get current armor
        float armor = (float) entity.m_21230_();
        // 2. Get toughness
        float toughness = (float) entity.m_21133_(Attributes.f_22285_);
        
        // 3. Calculate how much armor we punch through
        float effectiveArmor = Math.max(0.0F, armor - armorBypass);
        
        // 4. Calculate damage based on the remaining armor and toughness
        float damage = CombatRules.m_19272_(amount, effectiveArmor, toughness);

        // 5. Apply damage
        entity.m_6469_(entity.m_9236_().m_269111_().m_269425_(), damage);
        entity.m_6469_(entity.m_9236_().m_269111_().m_269425_(), damage);
    }

	@Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// Only OwnerName decides the branch; OwnerMaxChakra is truncated to int, so 150.9 shows as
		// 150.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, world, tooltip, flag);
    }
}
