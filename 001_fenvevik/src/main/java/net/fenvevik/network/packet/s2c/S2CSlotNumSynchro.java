/*
 * Syncs a slot number, a jutsu number and an element name from server to client, into the local
 * player's persistent data. The fields go over the wire in a fixed order, two ints and then the
 * string. The constructor must read them in that same order. The client write is queued and passed
 * through DistExecutor, so the client-only handler is reached only on the client.
 */
package net.fenvevik.network.packet.s2c;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSlotNumSynchro {
    private final int slotNum;
    private final int jutsuNum;
    private final String element;

    public S2CSlotNumSynchro(int slotNum, int jutsuNum, String element) {
        this.slotNum = slotNum;
        this.jutsuNum = jutsuNum;
        this.element = element;
    }

    public S2CSlotNumSynchro(FriendlyByteBuf buf) {
        this.slotNum = buf.readInt();
        this.jutsuNum = buf.readInt();
        this.element = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(slotNum);
        buf.writeInt(jutsuNum);
        buf.m_130070_(element);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle(slotNum, jutsuNum, element)));
        context.setPacketHandled(true);
        return true;
    }

    private static class ClientHandler {
        public static void handle(int slotNum, int jutsuNum, String element) {
            // If there is no local player, the three values are dropped rather than kept for
            // later.
            if (Minecraft.m_91087_().f_91074_ != null) {
                // slotNum is stored under the ELEMENT_NUM key, so any code that reads the slot
                // number must look there.
                Minecraft.m_91087_().f_91074_.getPersistentData().m_128405_("ELEMENT_NUM", slotNum);
                Minecraft.m_91087_().f_91074_.getPersistentData().m_128405_("JUTSU_NUM", jutsuNum);
                Minecraft.m_91087_().f_91074_.getPersistentData().m_128359_("ELEMENT", element);
            }
        }
    }
}
