/*
 * Carries one boolean from client to server that says whether the sand technique input is pressed
 * or released. The buffer constructor and toBytes must read and write that single boolean
 * symmetrically. On the server, handle checks that the sender wears the SandGroundItem and has a
 * worn stack. It then starts the technique or ends its use.
 */
package net.fenvevik.network.packet.c2s;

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

    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // The work is queued rather than run on the network thread, so the item calls run on the
        // main thread.
        ctx.enqueueWork(() -> {
            ServerPlayer entity = ctx.getSender();

            if (entity == null) return;
            if (!SandGroundItem.isWorn(entity)) return;

            ItemStack stack = SandGroundItem.getWornStack(entity);
            if (stack == null) return;

            if (this.pressed) {
                SandGroundItem.tryUseTechnique(entity, InteractionHand.MAIN_HAND, entity.m_9236_());
            } else {
                SandGroundItem.onReleaseUse(entity);
            }
        });
        ctx.setPacketHandled(true);
        return true;
    }
}
