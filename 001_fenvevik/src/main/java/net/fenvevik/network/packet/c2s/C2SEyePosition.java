/*
 * Lets the client set one axis of the pupil position stored in the player's ninja data capability.
 * marker picks the axis (0 for X, 1 for Y, 2 for Z) and count is the new value. The server writes
 * the value into the capability. If the capability then reports pending changes, the server sends
 * them back to the same player.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.PacketSyncNinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

// Здесь контролируется положение зрачка
public class C2SEyePosition {
    private final int marker;
    private final float count;

    public C2SEyePosition(int marker, float count) {
        this.marker = marker;
        this.count = count;
    }

    public C2SEyePosition(FriendlyByteBuf buf) {
        this.marker = buf.readInt();
        this.count = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.marker);
        buf.writeFloat(this.count);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // Markers outside 0 to 2 are dropped before the capability is read, so the switch
            // below always has a matching case.
            if (marker < 0 || marker > 2) return;
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                switch (this.marker) {
                    case 0 -> cap.setEyeX(count);
                    case 1 -> cap.setEyeY(count);
                    case 2 -> cap.setEyeZ(count);
                }
                // Syncs only when the capability reports pending changes. The tag returned by
                // getAndCleanDirtyData goes to this player alone, wrapped in PacketSyncNinjaData.
                if (cap.isDirty()) {
                    CompoundTag dirtyNbt = cap.getAndCleanDirtyData();
                    PacketHandler.sendToPlayer(new PacketSyncNinjaData(dirtyNbt), player);
                }
            });

        });

        context.setPacketHandled(true);
        return true;
    }

}
