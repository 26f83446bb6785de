/*
 * Carries a whole CompoundTag of ninja data from the server to the client, where it is loaded into
 * the local player's NinjaData capability through loadNBT.
 */
package net.fenvevik.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PacketSyncNinjaData {
    private final CompoundTag data;

    public PacketSyncNinjaData(CompoundTag data) { this.data = data; }
    public PacketSyncNinjaData(FriendlyByteBuf buf) { this.data = buf.m_130260_(); }

    public void toBytes(FriendlyByteBuf buf) { buf.m_130079_(this.data); }

    /**
     * The load is queued with enqueueWork so it runs on the client's main thread, not the network
     * thread; if f_91074_ on the Minecraft instance is still null when it runs, the tag is dropped
     * and nothing changes.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> cap.loadNBT(this.data));
            }
        });
        return true;
    }
}
