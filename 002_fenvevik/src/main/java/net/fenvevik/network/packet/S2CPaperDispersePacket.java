/*
 * Carries a progress float and a dispersed flag to PaperDisperseEffect.setProgress on the
 * receiving side. decode reads the float and then the boolean, matching the order encode writes
 * them, and handle passes both on.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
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

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(this.progress);
        buf.writeBoolean(this.dispersed);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The values are applied on the game thread through enqueueWork, not directly on the
        // network thread, and the packet is marked handled straight after queuing.
        ctx.get().enqueueWork(() -> PaperDisperseEffect.setProgress(this.progress, this.dispersed));
        ctx.get().setPacketHandled(true);
    }
}
