/*
 * While the player's persistent "RanshinshoTimer" value is positive, each movement input update
 * negates two float fields of the input and swaps two boolean fields. A client-side end-of-tick
 * handler counts that value down by one per tick until it reaches zero, which ends the effect.
 */
package net.fenvevik.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class MedicalClientEvents {

    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        // Input updates without an attached entity are ignored before any persistent data is read.
        if (event.getEntity() == null) return;
        Player player = event.getEntity();
        // Only a positive timer alters input; zero or negative values leave it untouched.
        if (player.getPersistentData().m_128451_("RanshinshoTimer") > 0) {
            event.getInput().f_108567_ *= -1;
            event.getInput().f_108566_ *= -1;
            // temp keeps the first boolean so its value survives being overwritten during the
            // swap.
            boolean temp = event.getInput().f_108572_;
            event.getInput().f_108572_ = event.getInput().f_108573_;
            event.getInput().f_108573_ = temp;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.PlayerTickEvent event) {
        // Filtering to the END phase keeps the countdown at one step per tick, and filtering to
        // the client side limits it to the client's data.
        if (event.phase == TickEvent.Phase.END && event.side.isClient()) {
            Player player = event.player;
            int t = player.getPersistentData().m_128451_("RanshinshoTimer");
            if (t > 0) {
                // The decrement stops at zero: a value of 3 becomes 0 after three client ticks,
                // after which onInput stops changing input.
                player.getPersistentData().m_128405_("RanshinshoTimer", t - 1);
            }
        }
    }
}
