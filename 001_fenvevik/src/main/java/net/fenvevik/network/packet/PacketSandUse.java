/*
 * Client-to-server packet that carries a pressed or released flag for the sand technique. On the
 * server it checks through SandGroundItem that the sender wears the item and has a non-null worn
 * stack. On press it then starts the technique with the main hand, and on release it calls the
 * release handler.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.item.registration.SandGroundItem;

public class PacketSandUse {

    private final boolean pressed;

    public PacketSandUse(boolean pressed) {
        this.pressed = pressed;
    }

    public PacketSandUse(FriendlyByteBuf buf) {
        this.pressed = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.pressed);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Both this check and the null-stack check must pass; otherwise the packet does
            // nothing, even for a release.
            if (!SandGroundItem.isWorn(player)) return;

            ItemStack chest = SandGroundItem.getWornStack(player);
            if (chest == null) return;

            if (this.pressed) {
                SandGroundItem.tryUseTechnique(player, InteractionHand.MAIN_HAND, player.m_9236_());
            } else {
                SandGroundItem.onReleaseUse(player);
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
