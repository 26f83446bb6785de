/*
 * Forwards a progress value and a dispersed flag from server to client, where ClientHandler passes
 * both to PaperDisperseEffect.setProgress. Encoding, decoding and handling are static methods that
 * take the message as an argument. The float is written before the boolean and read back in the
 * same order.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.effect.PaperDisperseEffect;

public class S2CPaperDispersePacket {
    private final float progress;
    private final boolean dispersed;

    public S2CPaperDispersePacket(float progress, boolean dispersed) {
        this.progress = progress;
        this.dispersed = dispersed;
    }

    public static S2CPaperDispersePacket decode(FriendlyByteBuf buf) {
        return new S2CPaperDispersePacket(buf.readFloat(), buf.readBoolean());
    }

    public static void encode(S2CPaperDispersePacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.progress);
        buf.writeBoolean(msg.dispersed);
    }

    /**
     * The effect update runs only on the CLIENT dist; setPacketHandled is called before that
     * queued work runs.
     */
    public static void handle(S2CPaperDispersePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientHandler.handle(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    private static final class ClientHandler {
        private static void handle(S2CPaperDispersePacket msg) {
            PaperDisperseEffect.setProgress(msg.progress, msg.dispersed);
        }
    }
}
