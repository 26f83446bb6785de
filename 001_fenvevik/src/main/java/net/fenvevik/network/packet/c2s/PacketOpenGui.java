package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.gui.ClanSelectionScreen;

/**
 * Sent by the server (on login with no clan, and on /ninja reset) to open the clan selection
 * screen on the client. Carries no data.
 */
public class PacketOpenGui {

    public PacketOpenGui() {}

    public PacketOpenGui(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor runs the screen code only on the client. Minecraft and the screen classes
        // sit behind ClientHandler, so a dedicated server never loads them.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle()));
        context.setPacketHandled(true);
        return true;
    }

    private static class ClientHandler {
        public static void handle() {
            Minecraft.m_91087_().m_91152_(new ClanSelectionScreen());
        }
    }
}
