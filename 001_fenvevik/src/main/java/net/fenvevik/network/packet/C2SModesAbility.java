/*
 * Starts or releases the Bijudama charge for a player who is in Jinchuriki mode. The single
 * boolean in the packet picks press or release, and the work runs queued on the server thread. A
 * player who is not in the mode gets no effect from either key event.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SModesAbility {
    private final boolean isPress;

    public C2SModesAbility(boolean isPress) {
        this.isPress = isPress;
    }

    public C2SModesAbility(FriendlyByteBuf buf) {
        this.isPress = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.isPress);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
                return;
            // 1. Check if they are in Jinchuriki mode via Capability
            boolean isJinchuriki =
                    player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::isInJinchurikiMode).orElse(false);
            if (isJinchuriki) {
                // 2. Trigger the server-side Bijudama logic
                if (this.isPress) {
                    net.fenvevik.procedures.modes.biju.Bijudama.onStartCharging(player.m_9236_(), player);
                } else {
                    // A release that arrives after the player has left the mode is also ignored,
                    // so onRelease is not called for a charge started earlier.
                    net.fenvevik.procedures.modes.biju.Bijudama.onRelease(player.m_9236_(), player);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
