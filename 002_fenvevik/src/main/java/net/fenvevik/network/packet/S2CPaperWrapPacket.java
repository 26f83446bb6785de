/*
 * Carries an entity id and a progress float to PaperWrapEffect.setProgress, keyed by that id.
 * decode reads the int and then the float, matching the order encode writes them.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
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

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeFloat(this.progress);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The update is queued to the game thread, and the id is passed as received with no lookup
        // done here.
        ctx.get().enqueueWork(() -> PaperWrapEffect.setProgress(this.entityId, this.progress));
        ctx.get().setPacketHandled(true);
    }
}
