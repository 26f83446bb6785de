package net.fenvevik.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Senjutsu — passive Nature Energy regeneration.
 *
 * While player is in Sage mode, standing still on the ground and not yet full,
 * generates NATURE_ENERGY_PER_TICK each tick.
 */
@Mod.EventBusSubscriber(modid = "fenvevik")
public class SenjutsuEventHandler {

    // Nature Energy regenerated per server tick while still and in sage mode.
    private static final double NATURE_ENERGY_PER_TICK = 0.5;

    // How often to sync (every N ticks)
    private static final int SYNC_INTERVAL = 10;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // This runs once per tick, in the END phase, and only on the server side, because
        // ServerPlayer is required.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (!cap.isSageMode()) return;

            // Stop regen if player is moving or not on the ground
            if (!isPlayerStill(sp)) return;

            // Stop if already full
            if (cap.getNatureEnergy() >= cap.getMaxNatureEnergy()) return;

            // At 0.5 per tick this gives 10 per second. The value can pass the maximum by up to
            // 0.5 unless addNatureEnergy clamps it.
            cap.addNatureEnergy(NATURE_ENERGY_PER_TICK);

            // Throttled sync back to client HUD
            if (sp.f_19797_ % SYNC_INTERVAL == 0) {
                ModEvents.syncChakra(sp, cap);
            }
        });
    }

    private static boolean isPlayerStill(ServerPlayer player) {
        // Only horizontal speed counts, so vertical motion does not matter here, and the ground
        // check below covers jumping and falling.
        double hSpeed = Math.sqrt(
                player.m_20184_().f_82479_ * player.m_20184_().f_82479_ +
                        player.m_20184_().f_82481_ * player.m_20184_().f_82481_);
        return hSpeed < 0.01 && player.m_20096_();
    }
}
