/*
 * A scroll bound to one technique id and an optional release type. Study scrolls hand the id to
 * ClientOnlyLogic.openStudyScreen when level.f_46443_ is true. Other scrolls, when f_46443_ is
 * false and the user is a ServerPlayer, read the NINJA_DATA capability and do several things in
 * order: learn the technique once, possibly grant a release item, sync the capability through
 * ModEvents.syncCap, consume the scroll, then send a message and a sound. Both branches return the
 * held stack through InteractionResultHolder.m_19092_.
 */
package net.fenvevik.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaDataProvider;

public class TechniqueScrollItem extends Item {
    private final String techId;
    private final boolean requiresStudy;
    /**
     * A null or empty value skips the release grant entirely; otherwise it is used as the path of
     * a fenvevik item id.
     */
    private final String releaseType;

    public TechniqueScrollItem(String techId, boolean requiresStudy, String releasType) {
        super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
        this.techId = techId;
        this.requiresStudy = requiresStudy;
        this.releaseType = releasType;
    }

    public String getTechId() {
        return this.techId;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        if (requiresStudy) {
            if (level.f_46443_) {
                ClientOnlyLogic.openStudyScreen(this.techId);
            }
        } else {
            // СЕРВЕРНАЯ ЧАСТЬ
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                // Without the capability the use does nothing, and the scroll is not consumed.
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {

                    // A second use on a known technique changes no data and consumes nothing; it
                    // only sends the other message and sound.
                    if (!data.isTechniqueLearned(this.techId)) {
                        // 1. Выучиваем технику
                        data.learnTechnique(this.techId);
                        
                        if (this.releaseType != null && !this.releaseType.isEmpty()) {
                            // 2. Выдача стихии (Katon, Suiton, etc.)
                            boolean isHave = data.isHasRelease(this.releaseType);
                            // The release is recorded only after its item is handed out. If the
                            // lookup fails, the release stays unrecorded, and a later scroll with
                            // the same release type tries again.
                            if (!isHave) {
                                // Ищем предмет стихии в реестре (например: fenvevik:katon)
                                ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath("fenvevik", releaseType);
                                Item item = ForgeRegistries.ITEMS.getValue(itemId);
                                
                                // A missing registry entry or Items.f_41852_ means no item is
                                // given and addRelease is not called.
                                if (item != null && item != Items.f_41852_) {
                                    ItemStack stack2 = new ItemStack(item);
                                    // The Forge helper puts the stack into the player's inventory,
                                    // dropping what does not fit near the player.
                                    ItemHandlerHelper.giveItemToPlayer(serverPlayer, stack2);
                                    // Отмечаем выдачу в данных
                                    data.addRelease(this.releaseType);
                                }
                            }
                        }
                        
                        // 4. Принудительная синхронизация с клиентом

                        ModEvents.syncCap(serverPlayer, data);

                        // 5. Расход предмета
                        if (!player.m_150110_().f_35937_) { // исключаем творческий
                            // This runs after learning and syncing, so the technique is stored
                            // even when the stack is not reduced.
                            stack.m_41774_(1);
                        }

                        // 6. Сообщение и звук
                        player.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new java.lang.Object[]{Component.m_237115_(this.techId)}), true);
                        // The sound is played in the player's level at the player's position, with
                        // volume 0.5 and pitch 1.0.
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    } else {
                        // Если уже знает (уведомление)
                        player.m_5661_(Component.m_237115_("tooltip.fenvevik.unsucsessfullresearch"), true);
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    }
                });
            }
        }

        // The same stack reference fetched at the start is returned whichever branch ran.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private static class ClientOnlyLogic {
        private static void openStudyScreen(String id) {
        }
    }
}
