/*
 * Builds an instant wall in front of the player on the server side only, after the blocked,
 * learned and chakra checks pass in that order. Chakra is spent before any block is placed.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class WoodLockingWallJutsu extends AbstractJutsuHandler {

    public WoodLockingWallJutsu() {
        super("wood_locking_wall");
    }

    private static double CHAKRA_COST()  { return ModConfiguration.MOKUTON_WOOD_LOCKING_WALL_CHAKRA_COST.get(); }
    private static int    WIDTH()        { return ModConfiguration.MOKUTON_WOOD_LOCKING_WALL_WIDTH.get(); }
    private static int    HEIGHT()       { return ModConfiguration.MOKUTON_WOOD_LOCKING_WALL_HEIGHT.get(); }
    private static int    DISTANCE()     { return ModConfiguration.MOKUTON_WOOD_LOCKING_WALL_DISTANCE.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Client-side calls stop here, so blocks are set only on the server. The blocked check
        // above still runs on both sides.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { 
        	MessagesHandler.displayNotLearnedMessage(player); 
        	return false; 
        }
        if (!consumeChakra(player, CHAKRA_COST())) { 
        	MessagesHandler.displayNotEnougthChakraMessage(player);
        	return false; 
        }

        // Calcula os vetores orientados pela direção diretamente à frente do jogador
        Vec3 look = player.m_20154_();
        // Dropping the vertical component keeps the wall upright and its distance horizontal when
        // the player looks up or down.
        Vec3 horiz = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
        // Crossing the flat look vector with up gives the sideways axis: a look of (x,0,z) yields
        // (-z,0,x).
        Vec3 right = horiz.m_82537_(new Vec3(0, 1, 0)).m_82541_();

        Vec3 origin = player.m_20182_().m_82549_(horiz.m_82490_(DISTANCE()));
        // Integer halving always gives an odd column count. WIDTH 5 and WIDTH 4 both give hw 2, so
        // both build columns -2 to 2.
        int hw = WIDTH() / 2;

        for (int w = -hw; w <= hw; w++)
            for (int h = 0; h < HEIGHT(); h++) {
                Vec3 pos = origin.m_82549_(right.m_82490_(w)).m_82520_(0, h, 0);
                BlockPos bp = BlockPos.m_274446_(pos);
                // Only air positions are filled, so existing terrain is never overwritten.
                if (level.m_8055_(bp).m_60795_()) {
                    // Cells on the bottom row, the top row and the two end columns get one block
                    // type, and interior cells get the other.
                    boolean outline = h == 0 || h == HEIGHT() - 1 || w == -hw || w == hw;
                    level.m_7731_(bp, outline ? Blocks.f_49999_.m_49966_() : Blocks.f_50705_.m_49966_(), 3);
                }
            }
        return false;
    }
}
