/*
 * Builds a temporary shell of pole blocks around a centre point on the server, with particles and
 * a sound. It then schedules the removal of exactly the positions it filled. The list of placed
 * positions is created here, captured by the scheduled task and read again when durationTicks have
 * passed.
 */
package net.fenvevik.client.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.init.BlockInit;
import net.fenvevik.server.util.TickScheduler;

public class EnmaPrisonHelper {

    /**
     * The box spans x and z from minus radius to radius and y from one below centre to 2 times
     * radius minus 1. Example: radius 2 covers 5 by 5 by 5 positions, of which 98 lie on the
     * shell.
     */
    public static void createPrison(Level level, BlockPos center, int radius, int durationTicks) {
        // On a non-server level nothing is placed or scheduled.
        if (!(level instanceof ServerLevel sl)) return;

        // Only blocks this call actually set are recorded, so the later cleanup never touches
        // blocks that were already there.
        List<BlockPos> placedBlocks = new ArrayList<>();
        BlockState poleState = BlockInit.ENMA_POLE.get().m_49966_();

        // Sound and Feedback
        sl.m_5594_(null, center, SoundEvents.f_11669_, SoundSource.PLAYERS, 1.5F, 1.5F);

        // 1. Structure Creation
        for (int x = -radius; x <= radius; x++) {
            for (int y = -1; y <= (radius * 2) - 1; y++) {
                for (int z = -radius; z <= radius; z++) {

                    // A position is part of the shell when it is on the bottom or top layer, or on
                    // an x or z boundary. All inner positions are skipped.
                    boolean isFloorOrCeiling = (y == -1 || y == (radius * 2) - 1);
                    boolean isWallX = (Math.abs(x) == radius);
                    boolean isWallZ = (Math.abs(z) == radius);

                    if (isFloorOrCeiling || isWallX || isWallZ) {
                        BlockPos pos = center.m_7918_(x, y, z);

                        // A pole is placed only where the current state passes the m_247087_
                        // check. Other positions keep their block and are not added to the list.
                        if (sl.m_8055_(pos).m_247087_()) {
                            // Axis Logic
                            Direction.Axis axis = Direction.Axis.Y;
                            if (isFloorOrCeiling) {
                                // Java remainder keeps the sign, so x equal to -1 gives -1 and
                                // falls to Z, and x equal to -2 gives 0 and picks X. Corner
                                // columns that are both walls keep the Y axis.
                                axis = (x % 2 == 0) ? Direction.Axis.X : Direction.Axis.Z;
                            } else if (isWallX && !isWallZ) {
                                axis = (y % 2 == 0) ? Direction.Axis.Z : Direction.Axis.Y;
                            } else if (isWallZ && !isWallX) {
                                axis = (y % 2 == 0) ? Direction.Axis.X : Direction.Axis.Y;
                            }

                            // Flag 3 updates neighbouring blocks and sends the change to clients.
                            sl.m_7731_(pos, poleState.m_61124_(RotatedPillarBlock.f_55923_, axis), 3);
                            placedBlocks.add(pos);

                            sl.m_8767_(ParticleTypes.f_123796_,
                                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                    1, 0.1, 0.1, 0.1, 0.01);
                        }
                    }
                }
            }
        }

        // 2. Auto-Breaking (Uses the parameter for time)
        TickScheduler.runLater(durationTicks, () -> {
            for (BlockPos pos : placedBlocks) {
                // A position is cleared only if it still holds an ENMA_POLE, so a block that
                // replaced a pole in the meantime is left alone.
                if (sl.m_8055_(pos).m_60713_(BlockInit.ENMA_POLE.get())) {
                    sl.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    sl.m_8767_(ParticleTypes.f_123759_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                            2, 0.1, 0.1, 0.1, 0.01);
                }
            }
            // This closing sound plays even if no poles remain.
            sl.m_5594_(null, center, SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F, 0.8F);
        });
    }
}
