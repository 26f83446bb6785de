/*
 * Shared base for player mode handlers, giving them a chakra-spending helper that reads and writes
 * the player's NinjaData capability.
 */
package net.fenvevik.procedures.modes;

import net.minecraft.server.level.ServerPlayer;
import net.fenvevik.event.manager.tick.SwitchManager;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public abstract class AbstractModesHandler {

    protected static boolean consumeChakra(ServerPlayer player, double amount) {
        if (player == null) return false;
        // A one-element array because the lambda cannot assign a local; it stays false when the
        // capability is absent.
        boolean[] success = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
            double currentChakra = cap.getChakra();
            if (currentChakra >= amount) {
                success[0] = true;
                // The check uses the full amount, but the deduction is divided by chakraSwitch:
                // needing 500 with a divisor of 2 requires 500 on hand and takes 250.
                cap.setChakra(currentChakra - (amount / SwitchManager.chakraSwitch(cap)));
            }
        });
        return success[0];
    }

}
