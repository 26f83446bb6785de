/*
 * Runs on the server thread when a client steps the element wheel. It moves the stored slot number
 * by one with wrap-around, looks up the element for the new slot and saves both. One
 * S2CSlotNumSynchro then returns the slot, the stored jutsu number and the element.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CSlotNumSynchro;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.world.nbt.CustomPlayerNBTHandler;

/**
 * Alt + mouse wheel: moves the selected release one slot forward (true) or back (false) around
 * the 25-slot element wheel, stores it in the player's persistent data and sends it back.
 */
public class C2SElementChoise {
    /**
     * Valid slots run from 0 to 24; this value is the wrap point for both directions.
     */
    private static final int SLOT_COUNT = 25;

    private final boolean next;

    public C2SElementChoise(boolean next) {
        this.next = next;
    }

    /**
     * Reads the single boolean that toBytes writes, so the two must stay in step.
     */
    public C2SElementChoise(FriendlyByteBuf buf) {
        this.next = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(next);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // floorMod never returns a negative number here, unlike %. Stepping back from slot 0
            // gives floorMod(-1, 25) = 24, and stepping forward from 24 gives 0.
            int slotNum = Math.floorMod(CustomPlayerNBTHandler.getKeyElementNum(player) + (next ? 1 : -1), SLOT_COUNT);
            String element = ElementUtils.getElementBySlot(slotNum);

            CustomPlayerNBTHandler.setKeyElementNum(slotNum, player);
            CustomPlayerNBTHandler.setKeyElement(element, player);

            // The jutsu number is only read, not changed, so the reply carries the full state the
            // client displays.
            int jutsuNum = player.getPersistentData().m_128451_("JUTSU_NUM");
            PacketHandler.sendToPlayer(new S2CSlotNumSynchro(slotNum, jutsuNum, element), player);
        });
        context.setPacketHandled(true);
        return true;
    }
}
