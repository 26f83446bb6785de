/*
 * Runs per-player jutsu work driven by flags in the player's persistent NBT and by the NinjaData
 * capability. Bijudama startup runs on every call while isStartCharging is set. While CHARGING is
 * set, the handler for the stored element and jutsu index is ticked with a growing tick count.
 * Then every active passive gets its passive tick.
 */
package net.fenvevik.event.manager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.modes.biju.Bijudama;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class JutsuChargeManager {
 public static void addChargeTick(ServerPlayer player) {
        CompoundTag nbt = player.getPersistentData();
        Level level = player.m_9236_();
        if (player.getPersistentData().m_128471_("isStartCharging")) {
            Bijudama.onStart(player.m_9236_(), player);
        }
        if (nbt.m_128471_("CHARGING")) {
            String chargeElement = nbt.m_128461_("ChargingElement");
            int chargeJutsuNum = nbt.m_128451_("ChargingJutsuNum");  
            String[] chargeElementFile = ElementUtils.getJutsusByElement(chargeElement);

             if (chargeElementFile != null && chargeElementFile.length > 0) {
                // Получаем корректный индекс в пределах допустимого диапазона
                int safeChargeNum = Math.max(0, Math.min(chargeJutsuNum, chargeElementFile.length - 1));
                IJutsuHandler chargeHandler = ElementUtils.getJutsuHandler(chargeElement, chargeElementFile[safeChargeNum]);
                if (chargeHandler != null) {
                    int currentTicks = nbt.m_128451_("JutsuChargeTicks");
                    // The handler sees the count from before the increment. The first tick reads 0
                    // when JutsuChargeTicks is absent, then 1, 2 and so on.
                    chargeHandler.onTick(level, player, ItemStack.f_41583_, currentTicks);
                    nbt.m_128405_("JutsuChargeTicks", currentTicks + 1);
                    
                }
            }
        }
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
            NinjaData cap = (NinjaData) capability;

            for (String activeKey : cap.getActivePassives()) {
                // Keys take the form element:name. A key without exactly one colon, such as a:b:c,
                // is skipped, and so is a pair with no handler.
                String[] parts = activeKey.split(":");
                if (parts.length == 2) {
                    IJutsuHandler passiveHandler = ElementUtils.getJutsuHandler(parts[0], parts[1]);
                    if (passiveHandler != null) {
                        passiveHandler.tickPassive(level, player, ItemStack.f_41583_);
                    }
                }
            }
        });

}
}
