/*
 * Defines a sword-type weapon of the AKATSUKI_WEAPON tier whose hit changes the weapon itself.
 * While it is carried, ownership is checked through SwordOwnershipHelper. When an owning player
 * hits a living target outside the f_46443_ case, the player's main hand is replaced by a
 * SCY_THE_HIDAN stack. That stack's tag carries this stack's entries plus the victim's UUID and
 * name, and an action-bar message names the victim. The tooltip shows the owner's name and chakra
 * limit, or the "awakeditems" line when there is no owner.
 */
package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.SwordOwnershipHelper;

public class HidanThrowItem extends SwordItem {
    public HidanThrowItem() {
        super(ModTiers.AKATSUKI_WEAPON, 6, -2.1F, new Item.Properties());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            // Logic only to create scythe
            if (!attacker.m_9236_().f_46443_) {
                // A failed ownership check ends the hit with false before any scythe is made or
                // any super handling runs.
                if (!SwordOwnershipHelper.tryAccess(stack, player)) return false;

                // Create linked scythe
                ItemStack linkedScythe = new ItemStack(ItemInit.SCY_THE_HIDAN.get());

                // Starting from this stack's tag keeps its entries, such as the owner fields, on
                // the new scythe. The victim keys are then added on top.
                CompoundTag nbt = stack.m_41784_().m_6426_();
                nbt.m_128362_("VictimUUID", target.m_20148_());
                nbt.m_128359_("VictimName", target.m_5446_().getString());
                linkedScythe.m_41751_(nbt);

                // Writes into the main hand regardless of which hand held this item, so this item
                // is replaced there by the linked scythe.
                player.m_21008_(InteractionHand.MAIN_HAND, linkedScythe);
                player.m_5661_(Component.m_237113_("§cКровь получена! Жертва: " + target.m_5446_().getString()), true);
            }
            // Both branches return the SwordItem result, so the usual hit behaviour still runs
            // after the swap.
            return super.m_7579_(stack, target, attacker);
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
