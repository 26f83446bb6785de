/*
 * Passes a dojutsu ability key press or release from the client to the IDojutsuItem worn in the
 * head slot. The packet holds a slot index written as an int, then two booleans. The decode
 * constructor must read them in the same order that toBytes writes them. The work is queued on the
 * server thread, and nothing happens when the head item is not an IDojutsuItem.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;

public class C2SDojutsuPacket {
    private final int slotIndex;
    private final boolean isPress;
    private final boolean isShift;

    public C2SDojutsuPacket(int slotIndex, boolean isPress, boolean isShift) {
        this.slotIndex = slotIndex;
        this.isPress = isPress;
        this.isShift = isShift;
    }

    public C2SDojutsuPacket(FriendlyByteBuf buf) {
        this.slotIndex = buf.readInt();
        this.isPress = buf.readBoolean();
        this.isShift = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(slotIndex);
        buf.writeBoolean(isPress);
        buf.writeBoolean(isShift);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
                return;
            // Only a worn dojutsu helmet handles the ability keys
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            
            Item item = helmet.m_41720_();
            if (item instanceof IDojutsuItem dojutsuItem) {
                // A press passes the slot index and the shift state. A release passes only the
                // slot index, so isShift has no effect on a release.
                if (isPress) {
                    dojutsuItem.onAbilityPress(player, slotIndex, isShift);
                } else {
                    dojutsuItem.onAbilityRelease(player, slotIndex);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
