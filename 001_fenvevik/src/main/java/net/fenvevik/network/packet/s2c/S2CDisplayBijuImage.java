/*
 * Carries a position and a tick count from server to client. On arrival the values are queued onto
 * the client's main thread and passed unchanged to GroundPIcRender.addSealPosition.
 */
package net.fenvevik.network.packet.s2c;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.renderer.images.GroundPIcRender;

/**
 * Shows the sealing image on the ground at the sealed target's position for the given ticks.
 */
public class S2CDisplayBijuImage {
    /**
     * The three coordinates travel as 8-byte doubles and the duration as a 4-byte int, 28 bytes
     * per packet.
     */
    private final double x;
    private final double y;
    private final double z;
    private final int durationTicks;

    public S2CDisplayBijuImage(double x, double y, double z, int durationTicks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.durationTicks = durationTicks;
    }

    /**
     * Reads x, y, z and then the ticks in the order toBytes writes them. Any change on one side
     * must be matched on the other, or the values land in the wrong fields.
     */
    public S2CDisplayBijuImage(FriendlyByteBuf buf) {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.durationTicks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeInt(durationTicks);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor runs the inner lambda only on the physical client. Keeping the
        // GroundPIcRender call inside the nested ClientHandler keeps that client class out of a
        // dedicated server's code path.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle(x, y, z, durationTicks)));
        context.setPacketHandled(true);
        return true;
    }

    private static class ClientHandler {
        public static void handle(double x, double y, double z, int durationTicks) {
            GroundPIcRender.addSealPosition(x, y, z, durationTicks);
        }
    }
}
