/*
 * Charges the configured chakra, then removes every Amaterasu fire block in a box around the
 * player and reports how many were removed. The chakra is spent even when nothing is found, and
 * the method returns false, so no hold follows.
 */
package net.fenvevik.procedures.eyes.abillity.itachi_emsh;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * <b>Stop the Amaterasu</b>.
 *
 * <p>Removes all Amaterasu fire blocks within the configured radius around the player.
 */
public class ClearAmaterasuAbility extends AbstractEyeAbility {

    private static double chakraCost() { return ModConfiguration.ClearAmaterasuChakraCost.get(); }
    private static int    radius()     { return ModConfiguration.ClearAmaterasuRadius.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }
        net.minecraft.core.BlockPos center = player.m_20183_();
        int removed = 0;
        // The horizontal extent follows the configured radius, while the height is fixed at 4
        // blocks above and below. Radius 3 checks 7 by 9 by 7, or 441 positions.
        for (int dx = -radius(); dx <= radius(); dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -radius(); dz <= radius(); dz++) {
                    net.minecraft.core.BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(pos).m_60713_(
                            net.fenvevik.init.BlockInit.AMATERASU_FIRE.get())) {
                        level.m_7471_(pos, false);
                        removed++;
                    }
                }
            }
        }
        if (removed > 0)
            msg(player, "tooltip.fenvevik.amaterasu.cleared", removed);
        else
            msg(player, "tooltip.fenvevik.amaterasu.nothing_to_clear");
        return false;
    }
}
