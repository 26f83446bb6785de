package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by WallClimbHandler when the climbing state changes. While climbing, the server player
 * gets what the client applies to itself: upward speed 0.2 and no fall distance.
 */
public class WallClimbPacket {

    private final boolean climbing;

    public WallClimbPacket(boolean climbing) {
        this.climbing = climbing;
    }

    public static void encode(WallClimbPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.climbing);
    }

    public static WallClimbPacket decode(FriendlyByteBuf buf) {
        return new WallClimbPacket(buf.readBoolean());
    }

    public static void handle(WallClimbPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Player changes run in the queued work; the packet is marked handled at once, outside it.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // A false value changes nothing here; ending a climb leaves the server motion as it
            // is.
            if (!msg.climbing) return;

            Vec3 motion = player.m_20184_();
            // Horizontal motion is kept; only the vertical part is set.
            player.m_20334_(motion.f_82479_, 0.2D, motion.f_82481_);
            player.f_19789_ = 0;
        });
        ctx.get().setPacketHandled(true);
    }
}
