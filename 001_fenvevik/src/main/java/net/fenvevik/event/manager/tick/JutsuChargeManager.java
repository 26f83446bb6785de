/*
 * Runs jutsu charging and passive effects for a server player, reading state from the player's
 * persistent NBT and ninja capability. While "isStartCharging" is set, it calls Bijudama.onStart.
 * While "CHARGING" is set, it finds the handler for the stored element and jutsu index, passes it
 * the running tick count, then increments that count. Finally, the handler of each active passive
 * gets tickPassive.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.modes.biju.Bijudama;
import net.fenvevik.world.cap.NinjaDataProvider;

public class JutsuChargeManager {
    public static void addChargeTick(ServerPlayer player) {
        CompoundTag nbt = player.getPersistentData();
        Level level = player.m_9236_();

        // Nothing here clears this flag, so onStart runs on every call until the flag is unset.
        if (player.getPersistentData().m_128471_("isStartCharging")) {
            Bijudama.onStart(player.m_9236_(), player); // Start charging the Bijudama
        }

        if (nbt.m_128471_("CHARGING")) {
            String chargeElement = nbt.m_128461_("ChargingElement");
            int chargeJutsuNum = nbt.m_128451_("ChargingJutsuNum");
            
            String[] chargeElementFile = ElementUtils.getJutsusByElement(chargeElement);
            if(chargeElementFile != null && chargeElementFile.length > 0) {
                // Clamps the stored index into the list: with three jutsus, index 5 becomes 2 and
                // -1 becomes 0.
                int safeChargeNum = Math.max(0, Math.min(chargeJutsuNum, chargeElementFile.length - 1));
                IJutsuHandler chargeHandler = ElementUtils.getJutsuHandler(chargeElement, chargeElementFile[safeChargeNum]);
                if (chargeHandler != null) {
                    int currentTicks = nbt.m_128451_("JutsuChargeTicks");
                    chargeHandler.onTick(level, player, ItemStack.f_41583_, currentTicks);
                    // The counter advances only when a handler was found, and onTick receives the
                    // value from before the increment.
                    nbt.m_128405_("JutsuChargeTicks", currentTicks + 1);
                }
            }
            
        }
        // Tick every active passive ("element:jutsu" keys)
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                for (String activeKey : cap.getActivePassives()) {
                    String[] parts = activeKey.split(":");
                    // Keys without exactly one colon, such as "katon" or "a:b:c", are skipped.
                    if (parts.length == 2) {
                        IJutsuHandler passiveHandler = ElementUtils.getJutsuHandler(parts[0],
                                parts[1]);
                        if (passiveHandler != null) {
                           passiveHandler.tickPassive(level, player, ItemStack.f_41583_);
                            }
                        }
                    }
        });

    }

}
