/*
 * Cancels a block break when any active ball in that level reports the position as protected,
 * stopping at the first one that does. Its handler is an instance method, so an instance must be
 * registered on the event bus for it to run.
 */
package net.fenvevik.client.handler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;

public class GudodamaProtectionHandler {
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Level level = (Level) event.getLevel();
        if (level.f_46443_) return; 

        BlockPos pos = event.getPos();

        // An empty list leaves the break uncancelled.
        List<EntityChibakuTenseiBall> nearby = EntityChibakuTenseiBall.getActiveIn(level);

        for (EntityChibakuTenseiBall ball : nearby) {
            boolean protected_ = ball.isBlockProtected(pos);
            if (protected_) {
                event.setCanceled(true);

                return;
            }
        }
    }


}
