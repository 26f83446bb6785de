/*
 * Carries a clan choice string from client to server and applies it only to a player with no clan
 * yet. The string is written with m_130070_ and read back with m_130077_. handle queues the work,
 * checks the player's NinjaData, sets and syncs the clan, and sends the player a translated
 * message.
 */
package net.fenvevik.network.packet;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.util.ClanManager;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PacketChooseClan {

    private final String choice;

    public PacketChooseClan(String choice) {
        this.choice = choice;
    }

    public PacketChooseClan(FriendlyByteBuf buf) {
        this.choice = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.choice);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                NinjaData cap = (NinjaData) capability;
                // The clan counts as unset when it is "None" in any case or empty. Because &&
                // binds tighter than ||, the "Ootsutsuki" exclusion applies only to the list
                // check. "random" is matched in any case, but a listed clan must match exactly, so
                // a choice that differs only in letter case is rejected.
                if ((cap.getClan().equalsIgnoreCase("None") || cap.getClan().isEmpty())
                        && (this.choice.equalsIgnoreCase("random") || List.of(ClanManager.CLANS).contains(this.choice) && !this.choice.equals("Ootsutsuki"))) {
                    String finalClan = this.choice.equalsIgnoreCase("random") ? ClanManager.getRandomClan() : this.choice;
                    cap.setClan(finalClan);
                    ModEvents.syncCap(player, cap);
                    // The message key gets finalClan as its argument, while rejected choices get
                    // no reply at all.
                    player.m_213846_(Component.m_237110_("network.fenvevik.packet.sudba", new Object[]{finalClan}));
                }
            });
        });
        context.setPacketHandled(true);
        return true;
    }
}
