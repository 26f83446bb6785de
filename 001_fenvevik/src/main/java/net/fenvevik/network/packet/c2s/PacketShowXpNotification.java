/*
 * Sends a text message that, once handled, goes to ChakraOverlay as an XP notification. The string
 * is written and read with the matching buffer calls, so the encoder and decoder agree.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.gui.ChakraOverlay;

public class PacketShowXpNotification {
    private final String message;

    public PacketShowXpNotification(String message) {
        this.message = message;
    }

    public PacketShowXpNotification(FriendlyByteBuf buffer) {
        this.message = buffer.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130070_(message);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Queued so the overlay gets the message on the main thread, not the network thread.
        context.enqueueWork(() -> ChakraOverlay.receiveXpNotification(this.message));
        supplier.get().setPacketHandled(true);
        return true;

    }
}
