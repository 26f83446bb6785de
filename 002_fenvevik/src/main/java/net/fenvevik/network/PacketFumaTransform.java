/*
 * Handles a request with no payload on the server, swapping the main-hand stack between
 * FUMA_SHURIKEN_FOLDED and FUMA_SHURIKEN while carrying over its m_41773_() value. Going from
 * folded to open is refused with a message when m_41773_() exceeds half of m_41776_(), using
 * integer division. For example, with m_41776_() = 51 the limit is 25, so 26 is refused and 25 is
 * allowed. Any other item in hand is left untouched.
 */
package net.fenvevik.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.init.ItemInit;

public class PacketFumaTransform {
    public PacketFumaTransform() {}
    public PacketFumaTransform(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);

            if (stack.m_150930_(ItemInit.FUMA_SHURIKEN_FOLDED.get())) {
                if (stack.m_41773_() > (stack.m_41776_() / 2)) {
                    player.m_5661_(Component.m_237115_("network.fenvevik.shuriken.error"), true);
                } else {
                    transformOne(player, stack, new ItemStack(ItemInit.FUMA_SHURIKEN.get()));
                }
            } else if (stack.m_150930_(ItemInit.FUMA_SHURIKEN.get())) {
                transformOne(player, stack, new ItemStack(ItemInit.FUMA_SHURIKEN_FOLDED.get()));
            }
        });
        return true;
    }

    private void transformOne(ServerPlayer player, ItemStack oldStack, ItemStack newStack) {
        // When the stack holds more than one, only one item is split off and added to the
        // inventory, and it is dropped if m_36054_ returns false. A single item is swapped in
        // place.
        newStack.m_41721_(oldStack.m_41773_());

        if (oldStack.m_41613_() > 1) {
            oldStack.m_41774_(1);
            if (!player.m_150109_().m_36054_(newStack)) player.m_36176_(newStack, false);
        } else {
            player.m_21008_(InteractionHand.MAIN_HAND, newStack);
        }
    }
}
