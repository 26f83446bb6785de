/*
 * Sends a jutsu key press or release from the client, naming an element and a jutsu number within
 * it. The server looks up that element's jutsu list, clamps the number into range and fetches the
 * handler for that jutsu. On press it calls onStart. If that call reports the jutsu as chargeable,
 * it records a charging state in the player's persistent NBT. On release it calls onRelease only
 * while that charging flag is set, then clears the flag. Both calls pass an empty item stack.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;

public class C2SJutsuKeyUse {
    private final boolean isPress;
    private final int jutsuNum;
    private final String elementName;

    // 1. Конструктор для отправки с клиента
    public C2SJutsuKeyUse(boolean isPress, String elementName, int jutsuNum) {
        this.isPress = isPress;
        this.elementName = elementName;
        this.jutsuNum = jutsuNum;
    }

    // 2. Конструктор для раскодировки (вызывается сервером после получения)
    public C2SJutsuKeyUse(FriendlyByteBuf buf) {
        this.isPress = buf.readBoolean();
        // Field order must match toBytes: boolean, string, int.
        this.elementName = buf.readUtf();
        this.jutsuNum = buf.readInt();
    }

    // 3. Кодирование (вызывается клиентом перед отправкой)
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(isPress);
        buf.writeUtf(elementName);
        buf.writeInt(jutsuNum);
    }

    // 4. Обработка пакета
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Выполняем в основном потоке Minecraft
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();

            if(player == null) return;

            String[] elementFile = ElementUtils.getJutsusByElement(elementName);

            // An unknown element, or one with no jutsus, ends the handler.
            if (elementFile == null || elementFile.length == 0) return;

                // Clamps the requested number into the list: with 4 jutsus, -2 becomes 0 and 9
                // becomes 3.
                int safeNum = Math.max(0, Math.min(jutsuNum, elementFile.length - 1));

                String jutsu = elementFile[safeNum];

                IJutsuHandler handler = ElementUtils.getJutsuHandler(elementName, jutsu);

                // A jutsu name with no registered handler is ignored for both press and release.
                if (handler != null) {
                    if (isPress) {
                        // Начинаем применение
                        boolean isChargeable = handler.onStart(player.level(), player, ItemStack.EMPTY);
                        if (isChargeable) {
                            // The charge state lives in persistent player NBT: a flag, a tick
                            // counter reset to 0, and the element and clamped number taken from
                            // this packet.
                            player.getPersistentData().putBoolean("CHARGING", true);
                            player.getPersistentData().putInt("JutsuChargeTicks", 0);
                            player.getPersistentData().putString("ChargingElement", elementName); // элемент заряжаемой техники
                            player.getPersistentData().putInt("ChargingJutsuNum", safeNum); // Заряжаем именно нажатый в пакете, а не текущий сохраненный
                        }
                    } else {
                        // Отпускание
                        if (player.getPersistentData().getBoolean("CHARGING")) {
                            handler.onRelease(player.level(), player, ItemStack.EMPTY);
                            player.getPersistentData().putBoolean("CHARGING", false);
                            // ChargingElement and ChargingJutsuNum stay in NBT; only the flag is
                            // reset and the tick count removed.
                            player.getPersistentData().remove("JutsuChargeTicks");
                        }
                    }
                }
        });
        // Указываем, что пакет успешно обработан
        ctx.get().setPacketHandled(true);
    }
}
