/*
 * Carries a CompoundTag of ninja data to the client, where updateNBT applies it to the local
 * player's NINJA_DATA capability. handle queues the work and runs the nested ClientHandler only on
 * the client dist. This keeps access to the client-only Minecraft and LocalPlayer classes out of
 * the server path.
 */
package net.fenvevik.network.packet.s2c;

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
    private final CompoundTag nbt;

    public PacketSyncNinjaData(CompoundTag nbt) {
        this.nbt = nbt;
    }

    public PacketSyncNinjaData(FriendlyByteBuf buf) {
        this.nbt = buf.m_130260_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(this.nbt);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle(this)));
        context.setPacketHandled(true);
        return true;
    }

    private static final class ClientHandler {
        private static void handle(PacketSyncNinjaData packet) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // A missing local player, a null tag or an absent capability makes the update a silent
            // no-op.
            if (player != null && packet.nbt != null) {
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.updateNBT(packet.nbt));
            }
        }
    }
}
