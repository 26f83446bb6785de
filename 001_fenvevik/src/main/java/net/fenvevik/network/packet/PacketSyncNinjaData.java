/*
 * Server-to-client packet that carries a whole NinjaData compound tag and, on the client, passes
 * it to the local player's capability through updateNBT. The tag is written with m_130079_ and
 * read with m_130260_. The client-only code lives in a nested class reached through DistExecutor,
 * so it runs only on the client side.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.world.cap.NinjaData;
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
            // Nothing happens when the tag was read as null or no local player exists yet.
            if (player == null || packet.nbt == null) return;
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                NinjaData cap = (NinjaData) capability;
                cap.updateNBT(packet.nbt);
            });
        }
    }
}
