package net.fenvevik.network.packet.c2s;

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

/**
 * Sent from Client -> Server when a player attempts to learn a technique.
 * This handles the logic for using a technique scroll.
 */
public class C2SLearnTechniquePacket {

    private final String techId;

    public C2SLearnTechniquePacket(String techId) {
        this.techId = techId;
    }

    public C2SLearnTechniquePacket(FriendlyByteBuf buf) {
        this.techId = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(techId);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> {

                // A scroll of this technique must be held unless the player is in creative mode
                if (!player.m_150110_().f_35937_
                        && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof TechniqueScrollItem main && main.getTechId().equals(techId))
                        && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof TechniqueScrollItem off && off.getTechId().equals(techId))) {
                    return;
                }

                if (!d.isTechniqueLearned(techId)) {
                    d.learnTechnique(techId);
                    ModEvents.syncCap(player, d); // sync over network

                    // Consume scroll if not a creative player
                    if (!player.m_150110_().f_35937_) {
                        if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof TechniqueScrollItem main && main.getTechId().equals(techId)) {
                            player.m_21120_(InteractionHand.MAIN_HAND).m_41774_(1);
                        } else if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof TechniqueScrollItem) {
                            player.m_21120_(InteractionHand.OFF_HAND).m_41774_(1);
                        }
                    }

                    // Send success message to player and play sound
                    player.m_5661_(Component.m_237110_("network.fenvevik.handle.jutsu", techId), true);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                } else {
                    // Send failure message to player and play sound
                    player.m_5661_(Component.m_237115_(""), true);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5F, 1.0F);
                }
            });
        });
        ctx.setPacketHandled(true);
    }
}
