package net.fenvevik.procedures.eyes.abillity.tenseigan;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Chakra Mode: press to receive a "Tenseigan Chakra Mode" item.
 *
 * <p>Does nothing if the player already has the item in their main inventory.</p>
 */
public class TenseiganChakraModeAbility extends AbstractEyeAbility {

    private static double chakraCost() { return ModConfiguration.TenseiganChakraModeCost.get(); }

    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        if (world.f_46443_) return false;
        // Check if the player already has a Tenseigan Chakra Mode item in their inventory
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (!s.m_41619_() && s.m_41720_() == ItemInit.TENSEIGAN_CHAKRA_MODE.get()) {
                msg(player, "tooltip.fenvevik.tenseigan.chakra_mode.already_have");
                return false;
            }
        }
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }
        // Chakra is taken before the add, so it is spent even if the inventory is full and the
        // item is not added.
        player.m_150109_().m_36054_(new ItemStack(ItemInit.TENSEIGAN_CHAKRA_MODE.get(), 1));
        msg(player, "tooltip.fenvevik.tenseigan.chakra_mode.given");
        return false;
    }
}
