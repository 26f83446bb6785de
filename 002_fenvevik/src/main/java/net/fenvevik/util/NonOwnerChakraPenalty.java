package net.fenvevik.util;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Applies a 12% chakra cost increase when the player's helmet, main-hand
 * item or chest item carries an "OwnerUUID" tag naming a different player.
 */
public class NonOwnerChakraPenalty {

    /**
     * 12% increase, e.g. a base cost of 100 becomes 112.
     */
    private static final double PENALTY_MULTIPLIER = 1.12;

    /**
     * Returns the effective chakra cost after applying the 12 % non-owner penalty.
     * Pass any base cost (flat or per-tick scaled).
     */
    public static double apply(Player player, double baseCost) {
        if (isNonOwner(player)) {
            // Applied once however many slots are flagged: the penalty does not stack.
            return baseCost * PENALTY_MULTIPLIER;
        }
        return baseCost;
    }

    /**
     * Checks head, main hand and chest, in that order, stopping at the first flagged stack.
     */
    public static boolean isNonOwner(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (isNonOwnerStack(player, helmet)) return true;

        ItemStack mainHand = player.m_21205_();
        if (isNonOwnerStack(player, mainHand)) return true;

        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (isNonOwnerStack(player, chest)) return true;

        return false;
    }

    private static boolean isNonOwnerStack(Player player, ItemStack stack) {
        // Empty stacks and stacks with no OwnerUUID tag never count as non-owner.
        if (stack.m_41619_()) return false;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("OwnerUUID")) {
            // Reads the tag as a UUID and compares it with this player's UUID.
            UUID ownerUUID = tag.m_128342_("OwnerUUID");
            return !ownerUUID.equals(player.m_20148_());
        }
        return false;
    }
}
