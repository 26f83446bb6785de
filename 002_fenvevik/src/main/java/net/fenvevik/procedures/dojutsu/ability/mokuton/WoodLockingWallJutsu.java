/*
 * Raises a 9-wide, 5-high wall three blocks ahead of the caster in one use, after the learned and
 * chakra checks. Its columns are laid out along a vector perpendicular to the horizontal look
 * direction, so the wall stands square to where the player looks. The outer ring uses one block
 * and the interior another, and only air cells are filled.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Wood Locking Wall.
 * Raises a framed wooden wall in front of the caster, blocking movement.
 */
public class WoodLockingWallJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 200.0;
    private static final int WIDTH = 9;
    private static final int HEIGHT = 5;
    private static final int DISTANCE = 3;

    public WoodLockingWallJutsu() { super("wood_locking_wall"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return false;
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) { msg(player, "tooltip.fenvevik.wood_locking_wall.no_chakra"); return false; }

        Vec3 look = player.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
        // Crossing forward with straight up gives a horizontal vector at right angles to forward,
        // along which the columns are laid out.
        Vec3 right = forward.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        // The centre is measured from the player's position, so the bottom row starts at that
        // height.
        Vec3 center = player.m_20182_().m_82549_(forward.m_82490_(DISTANCE));
        int half = WIDTH / 2;
        // half is 4, so w runs from -4 to 4 for 9 columns centred on the look line, each 5 rows
        // high.
        for (int w = -half; w <= half; ++w) {
            for (int h = 0; h < HEIGHT; ++h) {
                Vec3 at = center.m_82549_(right.m_82490_(w)).m_82520_(0, h, 0);
                BlockPos p = BlockPos.m_274446_(at);
                if (world.m_8055_(p).m_60795_()) {
                    // Frame cells are the bottom and top rows and the two end columns, 24 of the
                    // 45; the other 21 get the second block.
                    world.m_7731_(p, (h == 0 || h == HEIGHT - 1 || w == -half || w == half)
                        ? Blocks.f_49999_.m_49966_() : Blocks.f_50705_.m_49966_(), 3);
                }
            }
        }
        msg(player, "tooltip.fenvevik.wood_locking_wall.raised");
        return false;
    }

    @Override public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level world, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    private void msg(Player p, String key) {
        p.m_5661_(Component.m_237115_(key), true);
    }
}
