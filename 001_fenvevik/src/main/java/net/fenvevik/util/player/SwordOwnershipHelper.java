/*
 * Decides whether a player may use an ownable item, and keeps ownership in the stack's tag as the
 * owner's id, name and max chakra at the last access. tryAccess first requires the player's
 * current chakra to be above 100. It then binds an unbound stack, refreshes the stored max chakra
 * when the owner uses it, or passes any other player to tryOverpower, which hands the item over
 * only if that player's max chakra is strictly higher than the stored one.
 */
package net.fenvevik.util.player;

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

         
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
        if (cap == null) return false;
        // A current chakra of exactly 100 is refused. A player with no ninja data is also denied,
        // before any binding or takeover.
        if (cap.getChakra() <= 100.0) {
            
            return false;
        }

        if (!nbt.m_128441_("OwnerUUID")) {
            bind(stack, player);
            return true;
        }

        UUID ownerUUID = nbt.m_128342_("OwnerUUID");
        if (player.m_20148_().equals(ownerUUID)) {
            // The stored value follows the owner's latest max chakra, so a rival must beat the
            // owner's value as of their last use.
            updateStoredChakra(stack, player);
            return true;
        }

        return tryOverpower(stack, player);
    }

    private static void bind(ItemStack stack, Player player) {
        CompoundTag nbt = stack.m_41784_();
        nbt.m_128362_("OwnerUUID", player.m_20148_());
        nbt.m_128359_("OwnerName", player.m_5446_().getString());
        updateStoredChakra(stack, player);
        player.m_5661_(Component.m_237115_("network.fenvevik.owner.ownerset"), true);
    }

    private static void updateStoredChakra(ItemStack stack, Player player) {
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            stack.m_41784_().m_128347_("OwnerMaxChakra", cap.getMaxChakra());
        });
    }

    private static boolean tryOverpower(ItemStack stack, Player player) {
        CompoundTag nbt = stack.m_41784_();
        double savedMaxChakra = nbt.m_128459_("OwnerMaxChakra");
        String currentOwnerName = nbt.m_128461_("OwnerName");

        // If the player has no ninja data, the result is false. When values are equal, the current
        // owner keeps the item.
        return player.getCapability(NinjaDataProvider.NINJA_DATA).map(cap -> {
            double newMaxChakra = cap.getMaxChakra();

            if (newMaxChakra > savedMaxChakra) {
                bind(stack, player);
                return true;
            } else {
                player.m_5661_(Component.m_237110_("network.fenvevik.owner.owners_conflict", currentOwnerName), true);
                return false;
            }
        }).orElse(false);
    }
}
