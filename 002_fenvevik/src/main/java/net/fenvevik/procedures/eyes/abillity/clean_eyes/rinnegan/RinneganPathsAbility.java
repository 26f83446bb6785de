/*
 * Gives the player one path-control item for 100 chakra, refusing if the inventory's main item
 * list already holds one. The scan runs before chakra is charged, so a refused press costs
 * nothing.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class RinneganPathsAbility extends AbstractEyeAbility {
    private static final double CHAKRA_COST = 100;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;
        // Only the main item list is scanned; empty stacks are skipped before the item types are
        // compared.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_41720_() == ItemInit.RINNEGAN_PATH_CONTROLL.get()) {
                msg(player, "tooltip.fenvevik.rinnegan.paths.already_have");
                return false;
            }
        }
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }
        // A fresh single-item stack is created on each grant.
        player.m_150109_().m_36054_(new ItemStack(ItemInit.RINNEGAN_PATH_CONTROLL.get(), 1));
        msg(player, "tooltip.fenvevik.rinnegan.paths.given");
        // The result is false on every path, including after the item is given.
        return false;
    }
}
