/*
 * Server-to-client packet that carries one chat Component and, in queued work, passes it to
 * ChakraOverlay.receiveJutsuNotification.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.gui.ChakraOverlay;

public class S2CShowJutsuMsg {
    private final Component message;

    public S2CShowJutsuMsg(Component message) {
        this.message = message;
    }

    public S2CShowJutsuMsg(FriendlyByteBuf buffer) {
        this.message = buffer.m_130238_();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130083_(this.message);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Unlike the other client-bound packets here, this one uses no DistExecutor guard, so
        // ChakraOverlay is named directly in the queued work.
        context.enqueueWork(() -> ChakraOverlay.receiveJutsuNotification(this.message));
        supplier.get().setPacketHandled(true);
        return true;
    }
}
