/*
 * Carries an ability key event from client to server: which ability slot, whether the key went
 * down or up, and whether shift was held. The server forwards it to the eye item worn in the head
 * slot. It calls the item's press handler on key-down and its release handler on key-up. Nothing
 * happens if the head item is not an IDojutsuItem.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;

public class C2SDojutsuPacket {
    /**
     * Ability slot number, handed as received to the worn item's press or release handler.
     */
    private final int slotIndex;
    private final boolean isPress;
    private final boolean isShift;

    // 1. Конструктор для отправки с клиента
    public C2SDojutsuPacket(int slotIndex, boolean isPress, boolean isShift) {
        this.slotIndex = slotIndex;
        this.isPress = isPress;
        this.isShift = isShift;
    }

    // 2. Конструктор для раскодировки (вызывается сервером после получения)
    public C2SDojutsuPacket(FriendlyByteBuf buf) {
        // Reads the fields in the same order that toBytes writes them: an int, then two booleans.
        // Changing one side alone misaligns the stream.
        this.slotIndex = buf.readInt();
        this.isPress = buf.readBoolean();
        this.isShift = buf.readBoolean();
    }

    // 3. Кодирование (вызывается клиентом перед отправкой)
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(slotIndex);
        buf.writeBoolean(isPress);
        buf.writeBoolean(isShift);
    }

    // 4. Обработка пакета
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Выполняем в основном потоке Minecraft
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();

            if(player == null) {
                return;
            }

            ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

            if (helmet.getItem() instanceof IDojutsuItem dojutsuItem) {
                if (isPress) {
                    dojutsuItem.onAbilityPress(player, slotIndex, isShift);
                }
                else {
                    // The shift flag is not passed on release; only the slot reaches
                    // onAbilityRelease.
                    dojutsuItem.onAbilityRelease(player, slotIndex);
                }
            }
        });
        // Указываем, что пакет успешно обработан
        ctx.get().setPacketHandled(true);
    }
}
