/*
 * Handles a client's request, on the server, to learn a technique named by a string id. The paired
 * constructor and toBytes read and write that id on the network buffer. handle then checks that
 * the sender holds a matching scroll or passes the ability flag. It records the technique in the
 * player's ninja data capability, syncs that data, spends one scroll and plays a sound with a
 * message. An already learned technique only gets a message and a different sound.
 */
package net.fenvevik.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.item.TechniqueScrollItem;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SLearnTechniquePacket {
    private final String techId;

    public C2SLearnTechniquePacket(String techId) {
        this.techId = techId;
    }

    /**
     * Decoding constructor, which must read the same single field that toBytes writes, in the same
     * order.
     */
    public C2SLearnTechniquePacket(FriendlyByteBuf buf) {
        this.techId = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.techId);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The checks and data changes are queued as work on the context rather than run in the
        // network callback, so setPacketHandled below runs without waiting for them.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                    // A scroll of this technique must be held unless the player is in creative mode
                    if (!player.m_150110_().f_35937_
                            && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof TechniqueScrollItem main && main.getTechId().equals(techId))
                            && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof TechniqueScrollItem off && off.getTechId().equals(techId))) {
                        return;
                    }
                    // A technique is learned only once, so a repeat request changes no data and
                    // spends no scroll.
                    if (!data.isTechniqueLearned(techId)) {
                        data.learnTechnique(techId);
                        ModEvents.syncChakra(player, data);
                        // gastar pergaminho
                        if (!player.m_150110_().f_35937_) {
                            // The main hand is tested first, so when both hands hold a matching
                            // scroll only the main-hand stack shrinks by one.
                            if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof TechniqueScrollItem main && main.getTechId().equals(techId)) {
                                player.m_21120_(InteractionHand.MAIN_HAND).m_41774_(1);
                            } else if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof TechniqueScrollItem) {
                                player.m_21120_(InteractionHand.OFF_HAND).m_41774_(1);
                            }
                        }
                        player.m_5661_(Component.m_237110_("network.fenvevik.handle.jutsu", this.techId), true);
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    } else {
                        player.m_5661_(Component.m_237115_(""), true);
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                });
            }
        });
        context.setPacketHandled(true);
    }
}
