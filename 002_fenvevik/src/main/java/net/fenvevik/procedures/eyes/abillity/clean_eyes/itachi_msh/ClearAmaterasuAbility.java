/*
 * Pays 30 chakra, then removes every Amaterasu fire block in a box around the player's block
 * position that is 17 wide, 9 tall and 17 deep. It wears the eye by 3 whether or not anything was
 * removed, reports either the count or that nothing was found, and returns false in both cases.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.BlockInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

/**
 * Clear a radius of Amaterasu Black Flames near the player.
 */
public class ClearAmaterasuAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST   = 30.0;
    private static final int    CLEAR_RADIUS  = 8;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        BlockPos center = player.m_20183_();
        int removed = 0;
        // The vertical range is half the radius: 8 / 2 = 4 gives dy from -4 to 4. That makes 17 ×
        // 9 × 17 = 2601 positions tested.
        for (int dx = -CLEAR_RADIUS; dx <= CLEAR_RADIUS; dx++)
        for (int dy = -(CLEAR_RADIUS/2); dy <= CLEAR_RADIUS/2; dy++)
        for (int dz = -CLEAR_RADIUS; dz <= CLEAR_RADIUS; dz++) {
            BlockPos pos = center.m_7918_(dx, dy, dz);
            if (level.m_8055_(pos).m_60713_(BlockInit.AMATERASU_FIRE.get())) {
                level.m_7471_(pos, false);
                removed++;
            }
        }
        MSHDurabilityHelper.damage(player, 3);
        // Always show feedback, whether flames were found or not
        if (removed > 0) {
            msg(player, "tooltip.fenvevik.amaterasu.cleared", removed);
        } else {
            msg(player, "tooltip.fenvevik.amaterasu.nothing_to_clear");
        }
        return false;
    }
}
