/*
 * Relays the up and down flight keys for the EntityC2Clay mount. The two booleans are written to
 * the sender's persistent data as C2_FlyUp and C2_FlyDown, but only while the sender rides an
 * EntityC2Clay.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.entity.jutsu.EntityC2Clay;

public class PacketC2FlyControl {

    private final boolean flyUp;
    private final boolean flyDown;

    public PacketC2FlyControl(boolean flyUp, boolean flyDown) {
        this.flyUp = flyUp;
        this.flyDown = flyDown;
    }

    /**
     * Writes flyUp then flyDown; decode reads them back in the same order.
     */
    public static void encode(PacketC2FlyControl msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.flyUp);
        buf.writeBoolean(msg.flyDown);
    }

    public static PacketC2FlyControl decode(FriendlyByteBuf buf) {
        return new PacketC2FlyControl(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(PacketC2FlyControl msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // If the sender is not riding one, the packet is ignored and both flags keep their
            // last stored values.
            if (!(player.m_20202_() instanceof EntityC2Clay)) return;

            player.getPersistentData().m_128379_("C2_FlyUp", msg.flyUp);
            player.getPersistentData().m_128379_("C2_FlyDown", msg.flyDown);
        });
        ctx.get().setPacketHandled(true);
    }
}
