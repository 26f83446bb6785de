/*
 * Adds wear to an IDojutsuItem worn in the head slot and reports whether that helmet has
 * durability left. damage adds the amount to the helmet's damage value and clears the slot once
 * the total reaches maxDamage. hasDurability compares the same two values.
 */
package net.fenvevik.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;

public class MSHDurabilityHelper {

    public static final int COST_ABILITY = 3;
    public static final int COST_SUSANOO = 5;

    public static void damage(Player player, int amount) {
        if (player.m_9236_().f_46443_) return;
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41619_()) return;
        if (!(helmet.m_41720_() instanceof IDojutsuItem)) return;
        int maxDamage = helmet.m_41776_();
        if (maxDamage <= 0) return;

        // Example: with maxDamage 100, damage 98 and COST_ABILITY 3, the total is 101, so the slot
        // is cleared. From damage 96 the total is 99, and that value is stored.
        int newDamage = helmet.m_41773_() + amount;
        if (newDamage >= maxDamage) {
            player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            player.m_21166_(EquipmentSlot.HEAD);
        } else {
            helmet.m_41721_(newDamage);
        }
        if (player instanceof ServerPlayer sp) {
            sp.f_36095_.m_38946_();
            sp.f_36096_.m_38946_();
        }
    }

    /**
     * Unlike damage, this does not check the item type. A maxDamage of 0 gives false, because 0 <
     * 0 fails.
     */
    public static boolean hasDurability(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41619_()) return false;
        return helmet.m_41773_() < helmet.m_41776_();
    }
}
