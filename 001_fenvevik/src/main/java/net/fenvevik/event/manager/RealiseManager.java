/*
 * Unlocks the clan's release once: on the first call with the unlock flag clear, it sets the flag,
 * syncs the capability and grants the clan advancement.
 */
package net.fenvevik.event.manager;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaData;

public class RealiseManager {
 public static void realises(ServerPlayer player, NinjaData cap) {
       if (player == null) return;
        if (!cap.isReliseUnlocked()) {
            String clan = cap.getClan();
            // The flag is set before syncing, so the synced data carries it. The path is
            // lowercased with Locale.ROOT, so clan Uzumaki gives ninjutsu/uzumaki/uzumaki.
            cap.setReliseUnlocked(true);
            ModEvents.syncCap(player, cap);
            ModEvents.giveAdvancement(player, ("ninjutsu/" + clan + "/" + clan).toLowerCase(Locale.ROOT));
        }
    }
}
