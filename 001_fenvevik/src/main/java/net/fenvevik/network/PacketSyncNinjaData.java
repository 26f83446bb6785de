/*
 * Carries a player's ninja capability as one CompoundTag to the client and loads it into the local
 * player's capability there. toBytes writes the tag and the buffer constructor reads it back, so
 * the two must stay in step. handle queues the load on the main thread and runs it only on the
 * client side.
 */
package net.fenvevik.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PacketSyncNinjaData {
    private final CompoundTag data;

    public PacketSyncNinjaData(CompoundTag data) {
        this.data = data;
    }

    public PacketSyncNinjaData(FriendlyByteBuf buf) {
        this.data = buf.m_130260_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(this.data);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // DistExecutor keeps ClientHandler, which uses client-only classes such as Minecraft and
        // LocalPlayer, from running on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle(this)));
        return true;
    }

    private static final class ClientHandler {
        private static void handle(PacketSyncNinjaData packet) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                player.getCapability(NinjaDataProvider.NINJA_DATA)
                        .ifPresent(cap -> cap.loadNBT(packet.data));
            }
        }
    }
}
