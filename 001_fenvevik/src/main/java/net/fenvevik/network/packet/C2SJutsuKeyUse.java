/*
 * Starts or releases a jutsu chosen by element name and index, on the server. The data is the
 * press flag, the element string and the jutsu index, in that order on the wire. The index is
 * clamped into the element's jutsu list, and the handler comes from ElementUtils. A press may mark
 * the player as charging in persistent data, and a later release checks that mark before it calls
 * onRelease.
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

    public C2SJutsuKeyUse(boolean isPress, String elementName, int jutsuNum) {
        this.isPress = isPress;
        this.elementName = elementName;
        this.jutsuNum = jutsuNum;
    }

    public C2SJutsuKeyUse(FriendlyByteBuf buf) {
        this.isPress = buf.readBoolean();
        this.elementName = buf.m_130277_();
        this.jutsuNum = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.isPress);
        buf.m_130070_(this.elementName);
        buf.writeInt(this.jutsuNum);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
                return;
            String[] elementFile = ElementUtils.getJutsusByElement(this.elementName);
            // An unknown element, or one with no jutsus, ends the handler with nothing changed.
            if (elementFile == null || elementFile.length == 0)
                return;
            // Clamps the index into 0..length-1. For example, -3 becomes 0, and 99 with 4 jutsus
            // becomes 3.
            int safeNum = Math.max(0, Math.min(this.jutsuNum, elementFile.length - 1));
            String jutsu = elementFile[safeNum];
            IJutsuHandler handler = ElementUtils.getJutsuHandler(this.elementName, jutsu);
            // If no handler exists for this element and jutsu, both press and release do nothing.
            if (handler != null) {
                if (this.isPress) {
                    // onStart reports whether the jutsu is charged while the key is held
                    boolean isChargeable = handler.onStart(player.m_9236_(), player, ItemStack.f_41583_);
                    // ONLY set the charging flags if the jutsu actually wants persistent charging
                    if (isChargeable) {
                        // Besides setting CHARGING, the press resets the tick count to 0 and
                        // records the element and the clamped index.
                        player.getPersistentData().m_128379_("CHARGING", true);
                        player.getPersistentData().m_128405_("JutsuChargeTicks", 0);
                        player.getPersistentData().m_128359_("ChargingElement", this.elementName);
                        player.getPersistentData().m_128405_("ChargingJutsuNum", safeNum);
                    }
                } else {
                    // Only release if the player is actually charging
                    if (player.getPersistentData().m_128471_("CHARGING")) {
                        // The release uses the handler chosen from this packet's element and
                        // index, not from the stored ChargingElement and ChargingJutsuNum.
                        handler.onRelease(player.m_9236_(), player, ItemStack.f_41583_);
                        player.getPersistentData().m_128379_("CHARGING", false);
                        // Only CHARGING and JutsuChargeTicks are reset. ChargingElement and
                        // ChargingJutsuNum stay in the persistent data.
                        player.getPersistentData().m_128473_("JutsuChargeTicks");
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
