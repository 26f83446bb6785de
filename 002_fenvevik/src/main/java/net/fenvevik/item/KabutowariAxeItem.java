/*
 * A sword-type weapon that checks its holder's access on each server inventory tick. A sneaking
 * right-click on the server turns it into its hammer counterpart, carrying over the stack's tag.
 * Ordinary use reaches sword behaviour only after the access check passes. The tooltip shows the
 * stored owner and chakra limit, or a placeholder line.
 */
package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.SwordOwnershipHelper;

public class KabutowariAxeItem extends SwordItem {

    public KabutowariAxeItem() {
		// Shares its tier with the hammer but uses an attack damage bonus of 7 and an attack speed
		// modifier of -2.8, where the hammer uses 5 and -2.3.
		super(ModTiers.SEVENTH_SWORD, 7, -2.8F, new Properties());
	}

	@Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (!level.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
		}
	}

	@Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // A refused access check fails the use before any swap, so only a permitted holder can
        // switch forms.
        if (!SwordOwnershipHelper.tryAccess(stack, player)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Sneak-use swaps to the hammer form, keeping the stack's data
        if (player.m_6144_() && !level.f_46443_) {
            // The swap happens only on the server: the returned stack replaces the one in hand,
            // while the client falls through to normal use.
            ItemStack mirrorForm = new ItemStack(ItemInit.KABUTOWARI_HAMMER.get());
            if (stack.m_41782_()) {
                // The tag is copied, so owner data carries over but the new stack's tag stays
                // independent of the old one.
                mirrorForm.m_41751_(stack.m_41783_().m_6426_());
            }
            return InteractionResultHolder.m_19090_(mirrorForm);
        }

        return super.m_7203_(level, player, hand);
    }

	@Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The chakra limit is truncated to a whole number for display.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        
        super.m_7373_(stack, level, tooltip, flag);
    }
}
