/*
 * Checks that the ability can activate and takes its chakra, then scans the box around the
 * player's block position, removing each amaterasu fire block it finds. It then costs eye
 * durability and sends one of two messages depending on the count.
 */
package net.fenvevik.procedures.eyes.abillity.itachi_msh;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.BlockInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

/**
 * Clear Amaterasu — secondary ability.
 * For 30 chakra, removes every amaterasu_fire block within 8 blocks
 * horizontally and 4 blocks vertically of the player, and reports how many
 * were removed.
 */
public class ClearAmaterasuAbility extends AbstractEyeAbility {
    private static final double CHAKRA_COST = 30.0;
    /**
     * Only the x and z loops use this radius; the y loop is fixed at 4, so the scan covers 17 × 9
     * × 17 = 2601 positions.
     */
    private static final int CLEAR_RADIUS = 8;

    @Override
    public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Chakra is spent before the scan, so a press that finds no fire still costs 30 chakra and
        // durability.
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        int removed = 0;
        BlockPos center = player.m_20183_();
        for (int dx = -CLEAR_RADIUS; dx <= CLEAR_RADIUS; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -CLEAR_RADIUS; dz <= CLEAR_RADIUS; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(pos).m_60713_(BlockInit.AMATERASU_FIRE.get())) {
                        level.m_7471_(pos, false);
                        removed++;
                    }
                }
            }
        }

        // 3 durability per cast
        MSHDurabilityHelper.damage(player, 3);

        if (removed > 0) {
            msg(player, "tooltip.fenvevik.amaterasu.cleared", removed);
        } else {
            msg(player, "tooltip.fenvevik.amaterasu.nothing_to_clear");
        }
        // Returns false on every path, even after a successful clear.
        return false;
    }
}
