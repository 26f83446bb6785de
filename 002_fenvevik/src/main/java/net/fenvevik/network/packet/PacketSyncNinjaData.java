/*
 * Carries three values, chakra, chakraXP and clan, from the network into the NINJA_DATA capability
 * of the object held in f_91074_. The buffer constructor must read in the same order that toBytes
 * writes: two doubles, then the clan string. If that order changes, every value after the change
 * is read into the wrong field.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PacketSyncNinjaData {
    private final double chakra;
    private final double chakraXP;
    private final String clan;

    public PacketSyncNinjaData(double chakra, double chakraXP, String clan) {
        this.chakra = chakra;
        this.chakraXP = chakraXP;
        this.clan = clan;
    }

    public PacketSyncNinjaData(FriendlyByteBuf buf) {
        this.chakra = buf.readDouble();
        this.chakraXP = buf.readDouble();
        this.clan = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(this.chakra);
        buf.writeDouble(this.chakraXP);
        buf.m_130070_(this.clan);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The setters run inside enqueueWork, so they wait for the game thread instead of running
        // on the network thread. If f_91074_ is null or the capability is absent, the values are
        // dropped.
        context.enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    cap.setChakra(this.chakra);
                    cap.setChakraXP(this.chakraXP);
                    cap.setClan(this.clan);
                });
            }
        });
        return true;
    }
}
