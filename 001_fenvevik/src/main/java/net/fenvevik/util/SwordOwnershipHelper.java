/*
 * Decides whether a player may use an item stack by keeping owner details in the stack's tag,
 * under OwnerUUID, OwnerName, OwnerMaxChakra and OwnerKillCount. tryAccess is the entry point. A
 * stack with no owner binds to the first player who accesses it, and the owner's access refreshes
 * the stored stats. Any other player goes through tryOverpower, which rebinds the stack only if
 * that player beats both stored stats.
 */
package net.fenvevik.util;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SwordOwnershipHelper {

    public static boolean tryAccess(ItemStack stack, Player player) {
        CompoundTag nbt = stack.m_41784_();

        if (!nbt.m_128441_("OwnerUUID")) {
            bind(stack, player);
            return true;
        }

        UUID ownerUUID = nbt.m_128342_("OwnerUUID");
        if (player.m_20148_().equals(ownerUUID)) {
            updateStoredChakra(stack, player);
            return true;
        }

        return tryOverpower(stack, player);
    }

    /**
     * Overwrites every owner field, so the same method serves both the first binding and a
     * takeover.
     */
    private static void bind(ItemStack stack, Player player) {
        CompoundTag nbt = stack.m_41784_();
        nbt.m_128362_("OwnerUUID", player.m_20148_());
        nbt.m_128359_("OwnerName", player.m_5446_().getString());
        updateStoredChakra(stack, player);
        player.m_5661_(Component.m_237115_("network.fenvevik.owner.ownerset"), true);
    }

    private static void updateStoredChakra(ItemStack stack, Player player) {
        // If the player lacks the NINJA_DATA capability, nothing is written and the stack keeps
        // its earlier stats.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
            stack.m_41784_().m_128347_("OwnerMaxChakra", cap.getMaxChakra());
            stack.m_41784_().m_128405_("OwnerKillCount", cap.getKillCount());
        });
    }

    /**
     * Compares against the stats stored at the owner's last access, not the owner's live values.
     * Both of the challenger's stats must be strictly greater. Example: with 500 chakra and 10
     * kills stored, a challenger at 600 and 10 kills is refused with only the general message,
     * while 600 and 11 takes ownership.
     */
    private static boolean tryOverpower(ItemStack stack, Player player) {
        CompoundTag nbt = stack.m_41784_();
        double currentOwnerMaxChakra = nbt.m_128459_("OwnerMaxChakra");
        int ownerKillCount = nbt.m_128451_("OwnerKillCount");
        String ownerName = nbt.m_128461_("OwnerName");

        return player.getCapability(NinjaDataProvider.NINJA_DATA).map((NinjaData cap) -> {
            double playerMaxChakra = cap.getMaxChakra();
            int killCount = cap.getKillCount();

            if (playerMaxChakra > currentOwnerMaxChakra && killCount > ownerKillCount) {
                bind(stack, player);
                return true;
            } else {
                // The extra owners_conflict2 message is sent first, and only when the challenger
                // has fewer kills than the stored count.
                if (killCount < ownerKillCount) {
                    player.m_5661_(Component.m_237110_("network.fenvevik.owner.owners_conflict2", new Object[] { ownerName }), true);
                }
                player.m_5661_(Component.m_237110_("network.fenvevik.owner.owners_conflict", new Object[] { ownerName }), true);
                return false;
            }
        }).orElse(false);
    }
}
