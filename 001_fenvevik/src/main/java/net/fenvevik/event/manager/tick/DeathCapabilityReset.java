/*
 * Clears the cached eye value in the player's ninja data and, for server players, passes the
 * updated data to ModEvents.syncCap.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class DeathCapabilityReset {

    public static void deathCapReset(Player player){
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
        if (cap == null) return;
        cap.setCacheEye(0);

        if (player instanceof ServerPlayer sp) {
            ModEvents.syncCap(sp, cap);
        }

    }

}
