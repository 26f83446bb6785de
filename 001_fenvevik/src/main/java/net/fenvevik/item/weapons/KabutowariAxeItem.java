/*
 * Axe form of a two-form weapon whose sibling KabutowariHammerItem swaps back the other way. Using
 * it with m_6144_() true and f_46443_ false returns a new KABUTOWARI_HAMMER stack as the use
 * result. That stack carries a copy of this stack's tag, so owner data follows the swap. Every use
 * first runs SwordOwnershipHelper.tryAccess, and denied players get m_19100_ with no swap.
 */
package net.fenvevik.item.weapons;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class KabutowariAxeItem extends SwordItem {

	public KabutowariAxeItem() {
		// Same SEVENTH_SWORD tier as the hammer, but 7 and -2.8f against the hammer's 5 and -2.3f.
		super(ModTiers.SEVENTH_SWORD, 7, -2.8f, new Item.Properties());
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
		if (!world.f_46443_ && entity instanceof Player player) {
			// The access result is ignored here, unlike in m_7203_ where it stops the use.
			SwordOwnershipHelper.tryAccess(stack, player);
		}
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!SwordOwnershipHelper.tryAccess(stack, player)) return InteractionResultHolder.m_19100_(stack);

		// When f_46443_ is true this branch is skipped and the parent m_7203_ result is returned
		// instead.
		if (player.m_6144_() && !world.f_46443_) {
			// Convert to Hammer
			ItemStack hammerStack = new ItemStack(ItemInit.KABUTOWARI_HAMMER.get());
			// Stacks without a tag produce an untagged hammer; otherwise the hammer receives
			// m_6426_() of this tag.
			if (stack.m_41782_()) {
				hammerStack.m_41751_(stack.m_41783_().m_6426_());
			}
			// The hammer is handed back through m_19090_ as the use result; this method does not
			// modify the axe stack itself.
			return InteractionResultHolder.m_19090_(hammerStack);
		}
		
		return super.m_7203_(world, player, hand);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
		super.m_7373_(stack, world, tooltip, flag);
	}
}
