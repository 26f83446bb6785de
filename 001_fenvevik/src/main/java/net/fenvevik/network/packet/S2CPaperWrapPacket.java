/*
 * Sends an entity id and a progress value to the client, which passes both to
 * PaperWrapEffect.setProgress. They travel as an int followed by a float and are decoded in that
 * order; swapping one side would misread both.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.effect.PaperWrapEffect;

public class S2CPaperWrapPacket {
    private final int entityId;
    private final float progress;

    public S2CPaperWrapPacket(int entityId, float progress) {
        this.entityId = entityId;
        this.progress = progress;
    }

    public static S2CPaperWrapPacket decode(FriendlyByteBuf buf) {
        return new S2CPaperWrapPacket(buf.readInt(), buf.readFloat());
    }

    public static void encode(S2CPaperWrapPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeFloat(msg.progress);
    }

    /**
     * The effect call runs only on the CLIENT dist, after setPacketHandled has already been
     * called.
     */
    public static void handle(S2CPaperWrapPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientHandler.handle(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    private static final class ClientHandler {
        private static void handle(S2CPaperWrapPacket msg) {
            PaperWrapEffect.setProgress(msg.entityId, msg.progress);
        }
    }
}
