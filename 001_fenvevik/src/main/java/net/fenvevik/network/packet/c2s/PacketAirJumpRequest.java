/*
 * Sends no bytes at all. Its whole effect is one call for the sender, made after enqueueWork moves
 * the handling onto the main server thread.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDeathJutsu;

/**
 * Eight gates air jump: the client only asks, the server decides through
 * GateOfDeathJutsu.tryAirJump. Carries no data.
 */
public class PacketAirJumpRequest {

    public PacketAirJumpRequest() {}

    public PacketAirJumpRequest(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender gives null when no player sent the packet; there is then nobody to jump,
            // so nothing is done.
            if (player == null) return;
            // Every check on whether the jump is allowed sits in tryAirJump, not here.
            GateOfDeathJutsu.tryAirJump(player);
        });
        context.setPacketHandled(true);
        return true;
    }
}
