/*
 * Defines a single-count RARE item with no combat code. Its behaviour is an ownership check
 * through SwordOwnershipHelper.tryAccess for player holders when f_46443_ is false. Its tooltip
 * lists owner data from the stack tag, then a detail section chosen by Screen.m_96638_().
 */
package net.fenvevik.item.weapons;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class IshikenItem extends Item {

	public IshikenItem() {
		super(new Item.Properties()
			.m_41487_(1)
			.m_41497_(Rarity.RARE)
			.m_41486_());
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
		// The access result is discarded, so holding the item is never blocked here.
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
		}
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// Only OwnerName decides the branch; OwnerMaxChakra is read as a double and truncated, so
		// 150.9 shows as 150.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
		// Adds a m_237119_ component between the owner lines and the detail section.
		tooltip.add(Component.m_237119_());
		
		// When m_96638_() is false a shiftpress hint line is added in place of the details.
		if (Screen.m_96638_()) {
			addDetailedTooltips(stack, tooltip);
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress"));
		}
		super.m_7373_(stack, world, tooltip, flag);
	}

	private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
	}
}
