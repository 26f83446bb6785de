package net.fenvevik.util;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.item.registration.dojutsu.IDojutsuItem;

/**
 * Handles dojutsu helmet durability costs.
 */
public class MSHDurabilityHelper {

    /** Durability cost for short-duration abilities. */
    public static final int COST_ABILITY = 3;

    /** Durability cost for long/active abilities such as Susanoo. */
    public static final int COST_SUSANOO  = 5;

    /**
     * Deducts durability from the player's equipped dojutsu helmet.
     * Breaks the item when its durability runs out.
     * Only runs server-side.
     */
    public static void damage(Player player, int amount) {
        // Client-side calls return at once so durability changes only on the server.
        if (player.m_9236_().f_46443_) return;

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41619_()) return;
        Item item = helmet.m_41720_();
        // Only items implementing IDojutsuItem lose durability; any other helmet is left
        // untouched.
        if (!(item instanceof IDojutsuItem)) return;

        // Hurts the stack by amount; the callback plays the head-slot break effect when the stack
        // breaks.
        helmet.m_41622_(amount, player, p -> p.m_21166_(EquipmentSlot.HEAD));
    }

    /**
     * Returns true if the item in the player's head slot
     * still has durability remaining.
     */
    public static boolean hasDurability(Player player) {
        // Unlike damage, this does not check for IDojutsuItem, so any head item counts.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41619_()) return false;

        // Damage below max damage means durability remains; an item that cannot be damaged has max
        // damage 0 and so returns false.
        return helmet.m_41773_() < helmet.m_41776_();
    }
}
