/*
 * Carries one press-or-release flag from client to server and routes it to the Bijudama charge
 * methods. The queued server task looks up the sender's ninja capability and, only when all three
 * gates pass, calls onStartCharging for a press or onRelease for a release.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.procedures.modes.biju.Bijudama;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SModesAbility {
    /**
     * Travels as a single boolean: toBytes writes it with writeBoolean and the buffer constructor
     * reads it back with readBoolean.
     */
    private final boolean isPress; // true — PRESS, false — RELEASE

    public C2SModesAbility(boolean isPress) {
        this.isPress = isPress;
    }

    public C2SModesAbility(FriendlyByteBuf buf) {
        this.isPress = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(isPress);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .resolve()
                    .orElse(null);

            // A sender without the ninja capability is dropped here with no effect.
            if (cap == null) return;

            // Bijudama needs jinchuriki mode at state 2 or higher and the technique2 skill
            if (cap.isInJinchurikiMode() && cap.getJinchurikiState() >= 2 && cap.hasSkill("technique2")) {
                    if (isPress) {
                        Bijudama.onStartCharging(player.m_9236_(), player);
                    } else {
                        Bijudama.onRelease(player.m_9236_(), player);
                    }

            }
        });

        // Set outside the queued task, so the packet counts as handled even when a gate later
        // rejects the request.
        ctx.get().setPacketHandled(true);
    }
}
