/*
 * Lets a player learn a technique on the server, using a client-to-server message whose only
 * payload is one technique id string. The handler queues its work on the server and first takes
 * the sending player. It then requires a scroll with the same id in the main or off hand. Next it
 * reads the player's NinjaData capability and either records the technique, syncs the data to the
 * client, uses up the scroll and gives feedback, or gives the already-learned feedback.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SLearnTechniquePacket {
    /**
     * The id is matched against the held scroll's id with equals, so it must match exactly,
     * including case.
     */
    private final String techId;

    public C2SLearnTechniquePacket(String techId) {
        this.techId = techId;
    }

    /**
     * Decoding constructor, which reads back the single string that toBytes writes, in the same
     * order.
     */
    public C2SLearnTechniquePacket(FriendlyByteBuf buf) {
        this.techId = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.techId);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is nothing to check or update, so the queued work stops
            // here.
            if (player == null)
                return;
            // Learning requires a scroll of this technique in the Main Hand or Off Hand
            final InteractionHand scrollHand;
            // The main hand is checked first, so if both hands hold a matching scroll, the
            // main-hand stack is the one used up.
            if (player.m_21120_(InteractionHand.MAIN_HAND)
                    .m_41720_() instanceof net.fenvevik.item.TechniqueScrollItem main && main.getTechId().equals(this.techId)) {
                scrollHand = InteractionHand.MAIN_HAND;
            } else if (player.m_21120_(InteractionHand.OFF_HAND)
                    .m_41720_() instanceof net.fenvevik.item.TechniqueScrollItem off && off.getTechId().equals(this.techId)) {
                scrollHand = InteractionHand.OFF_HAND;
            } else {
                // No matching scroll in either hand means nothing is learned and no feedback is
                // sent.
                return;
            }
            // If the capability is absent, the lambda never runs and the message has no effect.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
                NinjaData data = (NinjaData) given;
                // 1. Check if already learned
                if (!data.isTechniqueLearned(this.techId)) {
                    // 2. Learn the technique
                    data.learnTechnique(this.techId);
                    // Sync the capability to the client
                    ModEvents.syncCap(player, data);
                    // 3. Consume one scroll unless in creative mode
                    if (!player.m_150110_().f_35937_) {
                        // --- ITEM INTERACTION START ---
                        // Consume the scroll from the hand that holds it
                        player.m_21120_(scrollHand).m_41774_(1);
                        // --- ITEM INTERACTION END ---
                    }
                    player.m_5661_(Component.m_237110_("network.fenvevik.handle.jutsu", new Object[] {this.techId}),
                            true);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_12275_, net.minecraft.sounds.SoundSource.PLAYERS, 0.5F,
                            1.0f);
                } else {
                    // 4. Already learned dialogue
                    player.m_5661_(Component.m_237115_(""), true);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_12507_, net.minecraft.sounds.SoundSource.PLAYERS, 0.5F,
                            1.0f);
                }
            });
        });
        // This runs right after queuing, before the queued learning work has run.
        context.setPacketHandled(true);
    }
}
