/*
 * Single-stack sword on the ARTEFACTS tier whose use and hit effects depend on
 * SwordOwnershipHelper.tryAccess. When access passes and f_46443_ is false, use scales the
 * player's look into m_20334_, spawns particles and calls m_41524_ on m_36335_. A hit may add
 * MobEffects.f_19597_ to the target.
 */
package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.SwordOwnershipHelper;

public class ChokutoItem extends SwordItem {
	public ChokutoItem() {
		super(ModTiers.ARTEFACTS, 6, -1.8f, new Properties().m_41487_(1));
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		// Calls tryAccess on every server inventory tick of the stack.
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
		}
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// A false tryAccess returns m_19100_ before any effect.
		if (!SwordOwnershipHelper.tryAccess(stack, player)) {
			return InteractionResultHolder.m_19100_(stack);
		}
		if (!world.f_46443_) {
			Vec3 look = player.m_20154_();
			// f_82479_ and f_82481_ of look are scaled by 1.8, and the middle argument is fixed at
			// 0.2. Look values of 0.6 and 0.8 therefore give 1.08 and 1.44.
			player.m_20334_(look.f_82479_ * 1.8D, 0.2D, look.f_82481_ * 1.8D);
			player.f_19864_ = true;
			
			if (world instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(ParticleTypes.f_175830_, 
					player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 
					20, 0.5, 0.5, 0.5, 0.1);
			}

			player.m_36335_().m_41524_(this, 60);
		}
		return InteractionResultHolder.m_19090_(stack);
	}

	@Override
	public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		if (attacker instanceof Player player) {
			// A player who fails tryAccess gets false without super.m_7579_ being called.
			// Non-player attackers skip both checks.
			if (!SwordOwnershipHelper.tryAccess(stack, player)) {
				return false;
			}
			// Adds the effect for 40 at amplifier 4 when the float from m_217043_ is below 0.3.
			if (attacker.m_217043_().m_188501_() < 0.3f) {
				target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 4));
			}
		}
		return super.m_7579_(stack, target, attacker);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// The tag is null-checked, and OwnerMaxChakra is cast to int.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			list.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[] { nbt.m_128461_("OwnerName") }));
			list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[] { (int)nbt.m_128459_("OwnerMaxChakra") }));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		super.m_7373_(stack, world, list, flag);
	}
}
