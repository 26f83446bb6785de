/*
 * Carries a clan choice from client to server and applies it there. The server assigns a clan only
 * while the player's ninja data has none, then resets chakra, syncs it to the client and messages
 * the player with the clan name.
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

    public PacketChooseClan(String choice) { this.choice = choice; }
    /**
     * Reads the string written by toBytes; the read and write order must stay matched.
     */
    public PacketChooseClan(FriendlyByteBuf buf) { this.choice = buf.m_130277_(); }

    public void toBytes(FriendlyByteBuf buf) { buf.m_130070_(this.choice); }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Runs the change on the server's main thread, where the sender's capability data is
        // touched.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData data) -> {
                // Since && binds tighter than ||, "RANDOM" in any case passes, while a listed clan
                // must match exactly and cannot be Ootsutsuki.
                if ((data.getClan().equalsIgnoreCase("None") || data.getClan().isEmpty())
                        && (choice.equalsIgnoreCase("random") || List.of(ClanManager.CLANS).contains(choice) && !choice.equals("Ootsutsuki"))) {
                    // Выбираем клан
                    String finalClan = choice.equalsIgnoreCase("random") ? ClanManager.getRandomClan() : choice;
                    
                    data.setClan(finalClan);
                    data.setChakra(10.0); // Начальный запас
                    // Syncs after both setters so the client sees the new chakra value.
                    ModEvents.syncChakra(player, data);
                    
                    player.m_213846_(Component.m_237110_("network.fenvevik.packet.sudba", new Object[]{finalClan}));
                }
            });
        });
        // Marks the packet as handled.
        return true;
    }
}
