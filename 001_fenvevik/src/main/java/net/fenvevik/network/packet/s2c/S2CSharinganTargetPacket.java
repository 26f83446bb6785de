/*
 * Delivers one entity id from server to client. There it is queued onto the main thread and handed
 * to SharinganDodgeHandler.setTrackedEntityId.
 */
package net.fenvevik.network.packet.s2c;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.handler.SharinganDodgeHandler;

/**
 * Tells the client which entity the player just dodged, so SharinganDodgeHandler locks onto it.
 */
public class S2CSharinganTargetPacket {
    /**
     * Sent as a plain 4-byte int; the client receives only this number, not the entity itself.
     */
    private final int entityId;

    public S2CSharinganTargetPacket(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Reads back the one int written by toBytes.
     */
    public S2CSharinganTargetPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor confines the call to the physical client. The nested class keeps the
        // handler reference from being resolved on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle(entityId)));
        context.setPacketHandled(true);
        return true;
    }

    private static class ClientHandler {
        public static void handle(int entityId) {
            SharinganDodgeHandler.setTrackedEntityId(entityId);
        }
    }
}
