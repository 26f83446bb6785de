/*
 * Raises a chakra cost by 12% when the player carries an item bound to someone else. apply asks
 * isNonOwner, which checks the head slot, then the main hand, then the chest slot. It stops at the
 * first stack whose stored owner id differs from the player's id, and stacks that are empty or
 * have no owner never count.
 */
package net.fenvevik.util.player;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class NonOwnerChakraPenalty {
    /**
     * For example, a base cost of 50 becomes 56.
     */
    private static final double PENALTY_MULTIPLIER = 1.12;

    /**
     * Применяет штраф +12% если игрок не владелец хотя бы одного из предметов.
     */
    public static double apply(Player player, double baseCost) {
        // One foreign item is enough. Carrying several foreign items still applies 1.12 only once.
        if (isNonOwner(player)) {
            return baseCost * PENALTY_MULTIPLIER;
        }
        return baseCost;
    }

    public static boolean isNonOwner(Player player) {
        // Проверяем шлем
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (isNonOwnerStack(player, helmet)) return true;

        // Проверяем главную руку
        ItemStack mainHand = player.m_21205_();
        if (isNonOwnerStack(player, mainHand)) return true;

        // Проверяем нагрудник
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (isNonOwnerStack(player, chest)) return true;

        return false;
    }

    /**
     * A stack belonging to the player counts the same as an unbound one: neither adds a penalty.
     */
    private static boolean isNonOwnerStack(Player player, ItemStack stack) {
        if (stack.m_41619_()) return false;

        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("OwnerUUID")) {
            return false; // Предмет без владельца → не штрафуем
        }

        UUID ownerUUID = tag.m_128342_("OwnerUUID");
        return !ownerUUID.equals(player.m_20148_());
    }
}
