/*
 * Works like the ninjutsu item but for four paper jutsus: SelectedJutsuIndex in the stack's tag
 * chooses a shared handler, which is driven through start, per-tick use and release, with its
 * duration setting the hold time. Right-click reports failure when the handler refuses. The
 * server-side inventory tick runs the ownership check and only the disperse handler's passive
 * tick, then teaches the holder every paper jutsu through the NINJA_DATA capability, syncing and
 * notifying only when something was actually new.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperDisperseJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperSenbonJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperWingsJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperWrapJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PaperSealingItem extends Item {

    /**
     * The index order here is what SelectedJutsuIndex and the carousel refer to.
     */
    public static final String[] JUTSUS = {
            "paper_senbon", "paper_wings", "paper_wrap", "paper_disperse"
    };

    /**
     * Keys must mirror JUTSUS; inventoryTick also casts the paper_disperse entry directly, so that
     * entry has to stay a PaperDisperseJutsu.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "paper_senbon", new PaperSenbonJutsu(),
            "paper_wings", new PaperWingsJutsu(),
            "paper_wrap", new PaperWrapJutsu(),
            "paper_disperse", new PaperDisperseJutsu()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "paper_senbon", new ResourceLocation("fenvevik", "textures/gui/jutsus/paper_jutsu_1.png"),
            "paper_wings", new ResourceLocation("fenvevik", "textures/gui/jutsus/paper_jutsu_2.png"),
            "paper_wrap", new ResourceLocation("fenvevik", "textures/gui/jutsus/paper_jutsu_3.png"),
            "paper_disperse", new ResourceLocation("fenvevik", "textures/gui/jutsus/paper_jutsu_4.png")
    );

    public PaperSealingItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_()
        );
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Out-of-range or negative indexes give null, which callers treat as "do nothing".
        if (index >= 0 && index < JUTSUS.length) return HANDLERS.get(JUTSUS[index]);
        return null;
    }

    /**
     * Example with 4 keys and index 3: prev is 2, paper_wrap, and next is (3 + 1) % 4 = 0,
     * paper_senbon; an invalid index is treated as 0.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = PaperSealingItem.JUTSUS.length;
        if (length == 0) return new String[3];
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (currentIndex < 0 || currentIndex >= length) currentIndex = 0;

        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;

        return new String[] { PaperSealingItem.JUTSUS[prevIndex], PaperSealingItem.JUTSUS[currentIndex], PaperSealingItem.JUTSUS[nextIndex] };
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        // Unlike the other two items, a refused start gives an explicit fail result.
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;

        // Elapsed ticks: a duration of 20 with 12 remaining gives 8.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is the hold time used when no handler is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Client copies and entities other than players are ignored; everything below runs on the
        // server.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        SwordOwnershipHelper.tryAccess(stack, player);
        ((PaperDisperseJutsu) HANDLERS.get("paper_disperse")).tickPassive(level, player, stack);

        if (player instanceof ServerPlayer serverPlayer) {
            // ifPresent means nothing is learned for a player without the capability.
            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                boolean learnedNew = false;
                // Every key in JUTSUS is checked each tick, but only missing ones are learned, so
                // after the first pass nothing changes.
                for (String jutsuKey : JUTSUS) {
                    if (!cap.isTechniqueLearned(jutsuKey)) {
                        cap.learnTechnique(jutsuKey);
                        learnedNew = true;
                    }
                }

                // Gating on learnedNew keeps the sync, the action-bar message and the sound to the
                // tick that actually added a technique.
                if (learnedNew) {
                    // Syncing before the message sends the updated capability to the client
                    // together with the notice.
                    ModEvents.syncCap(serverPlayer, cap);
                    serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                    // A null player argument means the sound is sent to the holder too, not just
                    // to others nearby.
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                }
            });
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // getTag does not create a tag, so an unowned stack shows the awakened-items line instead.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
