/*
 * Forwards a press or release of a numbered eye-ability slot from client to server, where it is
 * passed to the IDojutsuItem in the player's HEAD slot, if there is one.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.item.registration.dojutsu.IDojutsuItem;

public class C2SEyeAbilityPacket {
    private final int slotIndex;
    private final boolean pressed;

    public C2SEyeAbilityPacket(int slotIndex, boolean pressed) {
        this.slotIndex = slotIndex;
        this.pressed = pressed;
    }

    /**
     * slotIndex travels as one signed byte, so only -128 to 127 survive the trip: 5 reads back as
     * 5, while 200 reads back as -56.
     */
    public C2SEyeAbilityPacket(FriendlyByteBuf buf) {
        this.slotIndex = buf.readByte();
        this.pressed = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeByte(this.slotIndex);
        buf.writeBoolean(this.pressed);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            if (helmet.m_41720_() instanceof IDojutsuItem dojutsu) {
                // pressed picks the call: a press always passes false as the third argument, and
                // nothing happens at all when the HEAD item is not an IDojutsuItem.
                if (this.pressed) {
                    dojutsu.onAbilityPress(player, this.slotIndex, false);
                } else {
                    dojutsu.onAbilityRelease(player, this.slotIndex);
                }
            }
        });
        return true;
    }
}
