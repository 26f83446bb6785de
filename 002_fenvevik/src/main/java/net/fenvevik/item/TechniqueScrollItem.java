/*
 * Scroll item tied to one technique id that either opens a study screen or teaches the technique
 * at once. When requiresStudy is set, m_7203_ only opens TechniqueStudyScreen while level.f_46443_
 * is true. Otherwise, for a ServerPlayer, it records the technique in NinjaData, resyncs through
 * ModEvents.syncChakra and removes one scroll.
 */
package net.fenvevik.item;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.client.gui.TechniqueStudyScreen;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class TechniqueScrollItem extends Item {
    /**
     * Used both as the NinjaData technique key and as the translation key shown in the success
     * message.
     */
    private final String techId;
    private final boolean requiresStudy;

    public TechniqueScrollItem(String techId, boolean requiresStudy) {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
        this.techId = techId;
        this.requiresStudy = requiresStudy;
    }

    public String getTechId() {
        return this.techId;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // ЕСЛИ НУЖНО ИЗУЧАТЬ - ОТКРЫВАЕМ ЭКРАН
        if (this.requiresStudy) {
            if (level.f_46443_) {
                ClientOnlyLogic.openStudyScreen(this.techId);
            }
        }
        else if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                NinjaData data = (NinjaData) capability;
                // An already learned technique changes nothing and keeps the stack; only the
                // failure message and a different sound play.
                if (!data.isTechniqueLearned(techId)) {
                    data.learnTechnique(techId);
                    ModEvents.syncChakra(serverPlayer, data);
                    // One scroll is removed unless m_150110_().f_35937_ is set.
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    player.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", Component.m_237115_(this.techId)), true);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                } else {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.unsucsessfullresearch"), true);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5f, 1.0f);
                }
            });
        }
        // Returned in every branch, including when the technique was already known or the
        // capability is absent.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Keeps the Minecraft client call in its own class, so that class is loaded only when
     * openStudyScreen first runs, which here is reached only in the level.f_46443_ branch.
     */
    private static class ClientOnlyLogic {
        private static void openStudyScreen(String id) {
            Minecraft.m_91087_().m_91152_(new TechniqueStudyScreen(id));
        }
    }
}
