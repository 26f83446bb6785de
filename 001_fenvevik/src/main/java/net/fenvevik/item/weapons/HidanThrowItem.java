/*
 * Defines a sword that turns itself into a linked scythe when it hits a target. On a hit by a
 * player, when f_46443_ is false and SwordOwnershipHelper.tryAccess passes, it puts a new
 * SCY_THE_HIDAN stack in the main hand. That stack is tagged with the victim's UUID and display
 * name, and the player is sent a message. The tooltip reads owner data from the stack tag.
 */
package net.fenvevik.item.weapons;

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
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Hidan Throw Weapon - Akatsuki Weapon.
 * <p>
 * Hitting a target turns the weapon into Hidan's scythe, linked to that target.
 */
public class HidanThrowItem extends SwordItem {
    
    public HidanThrowItem() {
        super(ModTiers.AKATSUKI_WEAPON, 6, -2.1f, new Item.Properties());
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
        // The access result is discarded here, so holding the item is never blocked by this
        // method.
        if (!world.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            if (!attacker.m_9236_().f_46443_) {
                // A failed access check returns false before the scythe is built, so the parent
                // hit logic is skipped as well.
                if (!SwordOwnershipHelper.tryAccess(stack, player)) return false;

                // Transform into scythe on hit
                ItemStack linkedScythe = new ItemStack(ItemInit.SCY_THE_HIDAN.get());
                // Every existing key of this stack, such as owner data, is carried into the scythe
                // before the two victim keys are written on top.
                CompoundTag nbt = stack.m_41784_().m_6426_();
                nbt.m_128362_("VictimUUID", target.m_20148_());
                nbt.m_128359_("VictimName", target.m_5446_().getString());
                linkedScythe.m_41751_(nbt);
                
                // The main hand is replaced even if this item was swung from the other hand, and
                // this method does not return the original stack anywhere.
                player.m_21008_(InteractionHand.MAIN_HAND, linkedScythe);
                
                player.m_5661_(Component.m_237110_(
                    "network.fenvevik.weapon.hidan_throw.aim", target.m_5446_().getString()
                ), true);
            }
            return super.m_7579_(stack, target, attacker);
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // Stacks with no tag, or with a tag lacking OwnerName, show the awakeditems line instead
        // of owner details.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, world, tooltip, flag);
    }
}
