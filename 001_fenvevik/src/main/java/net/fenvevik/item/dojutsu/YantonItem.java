/*
 * Holds a fixed, ordered list of seven technique names, and dispatches item callbacks to a handler
 * picked by the stack's SelectedJutsuIndex through the HANDLERS map. onStart decides whether use
 * begins. After that, onTick gets the ticks elapsed, worked out from getDuration, and onRelease
 * runs when use stops. A selected name with no handler takes the no-handler path in each callback,
 * and the duration falls back to 72000. On the server, m_6883_ runs the ownership check and writes
 * every listed name into the player's NINJA_DATA capability, syncing and notifying only when at
 * least one was new.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;

import javax.annotation.Nullable;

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
import net.fenvevik.procedures.dojutsu.ability.inton.DarkBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.GenjutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageTsukameJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.ShadowStitchingJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.SoulSeparationJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class YantonItem extends Item {

    /**
     * SelectedJutsuIndex is a position in this array, used by both getCarouselKeys and getHandler,
     * so reordering it changes what an existing stored index selects. These names, not the
     * HANDLERS keys, are the ones the player learns.
     */
    public static final String[] JUTSUS = new String[] {
        "reaper_death_seal",
        "dead_demon_consuming_seal",
        "ten_tails_coffin_seal",
        "nine_phantom_dragons_seal",
        "yantons_sage_seal",
        "eight_trigrams_sealing_style",
        "four_symbols_seal"
    };

    public static String[] getCarouselKeys(ItemStack stack) {
        int n = JUTSUS.length;
        // No names gives three nulls, which avoids the modulo by zero below.
        if (n == 0) {
            return new String[3];
        }
        int i = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Out-of-range indices display as entry 0 here, while getHandler returns null for them.
        if (i < 0 || i >= n) {
            i = 0;
        }
        // With seven names and index 6, left is 5 ("eight_trigrams_sealing_style") and right is
        // (6+1)%7 = 0 ("reaper_death_seal"); at index 0, left is (0-1+7)%7 = 6
        // ("four_symbols_seal"). Adding n keeps the left index non-negative.
        int left = (i - 1 + n) % n;
        int right = (i + 1) % n;
        return new String[] { JUTSUS[left], JUTSUS[i], JUTSUS[right] };
    }
    /**
     * Looked up by the name at the selected index of JUTSUS. A name with no key here makes
     * getHandler return null. The two seal keys at the end map to two separate SoulSeparationJutsu
     * instances, and Map.of rejects duplicate keys when the class loads.
     */
    private static final java.util.Map<String, IJutsuHandler> HANDLERS = java.util.Map.of(
        "nine_phantom_dragons_seal", new ShadowStitchingJutsu(),
        "yantons_sage_seal", new DarkBindingJutsu(),
        "genjutsu", new GenjutsuJutsu(),
        "kage_mane", new KageManeJutsu(),
        "kage_tsukame", new KageTsukameJutsu(),
        "eight_trigrams_sealing_style", new SoulSeparationJutsu(),
        "four_symbols_seal", new SoulSeparationJutsu()
    );
    
    /**
     * Icons are keyed by the seven JUTSUS names, so each name getCarouselKeys returns has a
     * texture here.
     */
    public static final java.util.Map<String, ResourceLocation> ICONS = java.util.Map.of(
        "reaper_death_seal", new ResourceLocation("fenvevik", "textures/gui/jutsus/yanton_jutsu_1.png"),
        "dead_demon_consuming_seal", new ResourceLocation("fenvevik", "textures/gui/jutsus/yanton_jutsu_2.png"),
        "ten_tails_coffin_seal", new ResourceLocation("fenvevik", "textures/gui/jutsus/yanton_jutsu_3.png"),
        "nine_phantom_dragons_seal", new ResourceLocation("fenvevik", "textures/gui/jutsus/yanton_jutsu_4.png"),
        "yantons_sage_seal", new ResourceLocation("fenvevik", "textures/gui/jutsus/yanton_jutsu_5.png"),
        "eight_trigrams_sealing_style", new ResourceLocation("fenvevik", "textures/gui/jutsus/yanton_jutsu_6.png"),
        "four_symbols_seal", new ResourceLocation("fenvevik", "textures/gui/jutsus/yanton_jutsu_7.png")
    );    

    public YantonItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }
    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // The index is re-read from the tag on every call; there is no clamping, so out-of-range
        // values give null.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        var handler = getHandler(stack);
        // When the selected name has no handler, m_19098_ is returned and nothing starts.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Only when onStart returns true does m_6672_ run on the hand and m_19096_ come back;
        // otherwise m_19092_ gets level.f_46443_ as its flag.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack, int count) {
        if (livingEntity instanceof Player player) {
            var handler = getHandler(stack);
            if (handler == null) return;
            // count is treated as ticks remaining: with getDuration 100 and count 75, onTick gets
            // 25. Both lookups happen on every tick, so changing the selection mid-use changes the
            // handler used.
            int ticksUsed = handler.getDuration() - count;
            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity livingEntity, int count) {
        if (livingEntity instanceof Player player) {
            var handler = getHandler(stack);
            // count is ignored here, so onRelease gets no charge time.
            if (handler != null) {
                handler.onRelease(level, player, stack);
            }
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // With no handler for the selection, 72000 is returned; otherwise the same getDuration
        // value the tick callback subtracts from.
        return handler != null ? handler.getDuration() : 72000;
    }
    
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Server side only, when f_46443_ is false and the entity is a player; tryAccess runs on
        // each such call.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            
            if (player instanceof ServerPlayer serverPlayer) {
                // Each of the seven names not yet learned is added, whether or not HANDLERS has
                // it. learnedNew makes sure the sync, message and sound happen at most once per
                // call, and not at all once everything is learned.
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    for (String jutsu : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsu)) {
                            cap.learnTechnique(jutsu);
                            learnedNew = true;
                        }
                    }
                    
                    if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);

                        // The message gets the stack's m_41786_ value as its argument; the sound
                        // plays at the player's coordinates with volume 0.5 and pitch 1.
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1F);
                    }
                });
            }
        }
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // The tag is read without being created and checked for null; only stacks with OwnerName
        // show the owner and OwnerMaxChakra truncated to int (88.9 becomes 88), and all others
        // show the awakeditems line.
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", tag.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) tag.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, worldIn, tooltip, flagIn);
    }
}
