/*
 * Clears Amaterasu as its own ability for 30 chakra. After activation and payment, it removes
 * every AMATERASU_FIRE block within 8 blocks horizontally and 4 vertically of the player's block
 * position, then reports how many were removed. It returns false on every path.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh;

import net.fenvevik.init.BlockInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// ===================================================================
//  ЕМШ ИТАЧИ: Очищение Аматерасу (отдельная способность)
// ===================================================================
public class ClearAmaterasuAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST   = 30.0;
    private static final int    CLEAR_RADIUS  = 8;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(net.minecraft.world.level.Level level,
                           net.minecraft.world.entity.player.Player player,
                           net.minecraft.world.item.ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Chakra is taken before the scan, so a use that finds nothing is still paid for and ends
        // with the nothing-to-clear message.
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        net.minecraft.core.BlockPos center = player.m_20183_();
        int removed = 0;
        // Runs the same 17 × 9 × 17 scan as AmaterasuAbility.onShiftPress. The vertical reach is
        // fixed at 4 and does not follow CLEAR_RADIUS.
        for (int dx = -CLEAR_RADIUS; dx <= CLEAR_RADIUS; dx++)
        for (int dy = -4;               dy <= 4;              dy++)
        for (int dz = -CLEAR_RADIUS; dz <= CLEAR_RADIUS; dz++) {
            net.minecraft.core.BlockPos pos = center.m_7918_(dx, dy, dz);
            if (level.m_8055_(pos).m_60713_(BlockInit.AMATERASU_FIRE.get())) {
                level.m_7471_(pos, false);
                removed++;
            }
        }
        if (removed > 0)
            msg(player, "tooltip.fenvevik.amaterasu.cleared", removed);
        else
            msg(player, "tooltip.fenvevik.amaterasu.nothing_to_clear");
        return false;
    }
}
