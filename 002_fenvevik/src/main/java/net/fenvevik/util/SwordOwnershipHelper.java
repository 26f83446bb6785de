/*
 * Decides whether a player may use a sword item by keeping owner data in the stack's tag.
 * tryAccess is the entry point. An unowned stack is bound to the first player who uses it, and the
 * owner's use refreshes the stored max chakra. Any other player goes to tryOverpower, which
 * compares their max chakra with the stored value. Binding writes the UUID, the name and the max
 * chakra together, then sends the new owner a message.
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
        // A stack with no OwnerUUID is unclaimed, so the first player to use it becomes its owner.
        if (!nbt.m_128441_("OwnerUUID")) {
            bind(stack, player);
            return true;
        }
        UUID ownerUUID = nbt.m_128342_("OwnerUUID");
        if (player.m_20148_().equals(ownerUUID)) {
            // Refreshed on each use by the owner, so challengers are measured against the owner's
            // current maximum rather than the value from binding time.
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
    // A player with a larger chakra pool than the stored owner takes over the sword
    private static boolean tryOverpower(ItemStack stack, Player player) {
        CompoundTag nbt = stack.m_41784_();
        double currentOwnerMaxChakra = nbt.m_128459_("OwnerMaxChakra");
        String ownerName = nbt.m_128461_("OwnerName");
        return player.getCapability(NinjaDataProvider.NINJA_DATA).map(cap -> {
            double playerMaxChakra = cap.getMaxChakra();
            // The comparison is strict. A challenger with exactly the owner's max chakra is
            // refused, and the stored owner name is shown in the message.
            if (playerMaxChakra > currentOwnerMaxChakra) {
                bind(stack, player);
                return true;
            } else {
                player.m_5661_(Component.m_237110_("network.fenvevik.owner.owners_conflict", ownerName), true);
                return false;
            }
        }).orElse(false);
    }
}
