/*
 * Passes an eye-ability key press or release to the IDojutsuItem worn in the head slot, in the
 * same way as the dojutsu key packet but with no shift flag. The slot index travels as a single
 * byte, followed by the pressed boolean. The server-side work runs queued on the server thread.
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

public class C2SEyeAbilityPacket {
    private final int slotIndex;
    private final boolean pressed;

    public C2SEyeAbilityPacket(int slotIndex, boolean pressed) {
        this.slotIndex = slotIndex;
        this.pressed = pressed;
    }

    public C2SEyeAbilityPacket(FriendlyByteBuf buf) {
        // readByte returns a signed value, so only indices from -128 to 127 come back unchanged.
        // For example, 200 written with writeByte reads back as -56.
        this.slotIndex = buf.readByte();
        this.pressed = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeByte(slotIndex);
        buf.writeBoolean(pressed);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null)
                return;
            // 1. Verify Player is wearing the Eye item
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            Item item = helmet.m_41720_();
            // 2. Pass the command to the Eye Item logic
            if (item instanceof IDojutsuItem dojutsu) {
                if (pressed) {
                    // A press from this packet always passes false as the shift argument.
                    dojutsu.onAbilityPress(player, slotIndex, false);
                } else {
                    dojutsu.onAbilityRelease(player, slotIndex);
                }
            }
        });
        context.setPacketHandled(true);
        // Returns true once the packet is marked handled, whether or not an ability was triggered.
        return true;
    }
}
