/*
 * Removes every breakable block in a solid sphere over several server ticks, keeping a single job
 * in static fields. startDestruction records the level, centre and radius and puts the cursor at
 * the cube corner (-r,-r,-r). Each END-phase server tick resumes the x-y-z scan from that cursor
 * until 15000 blocks are removed or x passes the radius, which ends the job.
 */
package net.fenvevik.procedures.modes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SphereDestructionManager {
    
    private static ServerLevel targetLevel = null;
    private static BlockPos center = null;
    private static int radius = 0;
    private static int cx, cy, cz;
    private static boolean isWorking = false;

    public static void startDestruction(ServerLevel level, BlockPos pos, int r) {
        // A call while a job is running is ignored, not queued.
        if (isWorking) return;
        
        targetLevel = level;
        center = pos;
        radius = r;
        
        cx = -r;
        cy = -r;
        cz = -r;
        isWorking = true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !isWorking || targetLevel == null) return;

        int blocksProcessed = 0;
        // Only actual removals count toward this cap, so offsets outside the sphere, air and
        // unbreakable blocks cost nothing; a tick over mostly air can scan the whole remaining
        // cube.
        int maxBlocksPerTick = 15000; 
        int rSq = radius * radius;

        // Continue the loop exactly where we left off
        while (blocksProcessed < maxBlocksPerTick) {
            if (cx > radius) {
                isWorking = false;
                targetLevel = null;

                return;
            }

            // Example: radius 2 gives rSq 4; offset (1,1,1) has distSq 3 and is cleared, while
            // (2,1,0) has 5 and is skipped.
            int distSq = cx*cx + cy*cy + cz*cz;

            if (distSq <= rSq) {
                BlockPos targetPos = center.m_7918_(cx, cy, cz);
                BlockState state = targetLevel.m_8055_(targetPos);

                // Skips air and blocks with a negative destroy speed, which marks them
                // unbreakable.
                if (!state.m_60795_() && state.m_60800_(targetLevel, targetPos) >= 0) {
                    // Flags 18 are 2 and 16: send the change to clients and skip neighbour shape
                    // updates.
                    targetLevel.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 18);
                    blocksProcessed++; 
                }
            }

            // Odometer order, with z fastest, then y, then x; radius 1 visits (-1,-1,-1),
            // (-1,-1,0), (-1,-1,1), (-1,0,-1) and so on.
            cz++;
            if (cz > radius) {
                cz = -radius;
                cy++;
                if (cy > radius) {
                    cy = -radius;
                    cx++;
                }
            }
        }
    }
}
