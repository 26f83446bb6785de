/*
 * Implements a single-stack item that casts one of five shadow jutsu, chosen by the integer
 * SelectedJutsuIndex in the stack's tag and resolved through JUTSUS to a shared handler in
 * HANDLERS. Starting use calls the handler's onStart, each use tick passes it the elapsed ticks,
 * and onRelease runs both when use stops early and when the full duration runs out.
 * getCarouselKeys and ICONS supply a selection display with the current key and its neighbours. On
 * the server, each inventory tick claims ownership and teaches the player every listed jutsu once.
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
import net.fenvevik.procedures.dojutsu.ability.inton.DarkBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.GenjutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageTsukameJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.SoulSeparationJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class IntonItem extends Item {

    /** Ordered list of jutsu registry keys — order matters for carousel. */
    public static final String[] JUTSUS = {
        "genjutsu", "kage_mane", "kage_tsukame", "dark_binding", "soul_separation"
    };

    /**
     * Each key maps to one handler instance that every player and stack share. Map.of rejects
     * duplicate keys when the class loads, and a JUTSUS key missing here makes getHandler return
     * null.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "genjutsu",  new GenjutsuJutsu(),
        "kage_mane", new KageManeJutsu(),
        "kage_tsukame", new KageTsukameJutsu(),
        "dark_binding", new DarkBindingJutsu(),
        "soul_separation", new SoulSeparationJutsu()
    );

    /** Registry key → icon texture mapping. */
    public static final Map<String, ResourceLocation> ICONS =
            Map.of(
                "genjutsu",           new ResourceLocation("fenvevik", "textures/gui/jutsus/inton_jutsu_1.png"),
                "kage_mane",          new ResourceLocation("fenvevik", "textures/gui/jutsus/inton_jutsu_2.png"),
                "kage_tsukame",       new ResourceLocation("fenvevik", "textures/gui/jutsus/inton_jutsu_3.png"),
                "shadow_stitching",   new ResourceLocation("fenvevik", "textures/gui/jutsus/inton_jutsu_4.png"),
                "dark_binding",       new ResourceLocation("fenvevik", "textures/gui/jutsus/inton_jutsu_5.png"),
                "soul_separation",    new ResourceLocation("fenvevik", "textures/gui/jutsus/inton_jutsu_6.png")
            );

    /**
     * Returns the 3-slice carousel keys (previous, current, next) cycling through
     * JUTSUS, based on the current selection in the item's NBT.
     *
     * @param stack the inton item stack
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        // An empty list yields three null slots.
        if (len == 0) return new String[3];
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An out-of-range index is shown as the first jutsu here, while getHandler returns null
        // and use does nothing.
        if (idx < 0 || idx >= len) idx = 0;
        // With 5 jutsus and index 4, prev is 3 and next is (4+1)%5 = 0, so the carousel wraps back
        // to genjutsu.
        int prevIdx = (idx - 1 + len) % len;
        int nextIdx = (idx + 1) % len;
        return new String[]{ JUTSUS[prevIdx], JUTSUS[idx], JUTSUS[nextIdx] };
    }

    public IntonItem() {
        // Limits stacks to one item and marks them RARE.
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    // ------------------------------------------------------------------ //
    //  Handler resolution
    // ------------------------------------------------------------------ //

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Returns null for any index outside JUTSUS, and every caller below treats that as no
        // jutsu.
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    // ------------------------------------------------------------------ //
    //  Activation
    // ------------------------------------------------------------------ //

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // Without a handler, use never starts, so no tick or release follows.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Only a true onStart starts use in this hand, and that use drives the tick, release and
        // finish methods below.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        // A refused start returns a result built with the level's client-side flag and does not
        // start use.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        // remainingUseDuration counts down from this handler's getDuration, so elapsed rises from
        // 0. A duration of 60 with 45 ticks left gives elapsed 15.
        int elapsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, elapsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        // Covers letting go before the duration ends and uses the current selection's handler.
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Runs when the full duration elapses, in place of m_5551_, so the release happens here too.
        if (entity instanceof Player player) {
            // Uses the same lookup as the early-release path, so the handler's onRelease runs
            // whichever way casting ends.
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) handler.onRelease(level, player, stack);
        }
        // The stack is returned unchanged.
        return stack;
    }

    // ------------------------------------------------------------------ //
    //  Use duration / animation
    // ------------------------------------------------------------------ //

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        // Every jutsu shows the bow pose while casting.
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // With no valid selection, the use length falls back to 72000 ticks.
        return handler != null ? handler.getDuration() : 72000;
    }

    // ------------------------------------------------------------------ //
    //  Ownership + progression tracking
    // ------------------------------------------------------------------ //

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // Ownership and learning run on the server only.
        if (!world.f_46443_) {
            if (entity instanceof Player player) {
                // Ownership access is tried on every server inventory tick, whatever the slot or
                // selected flag.
                SwordOwnershipHelper.tryAccess(stack, player);

                if (player instanceof ServerPlayer sp) {
                    sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                        boolean changed = false;
                        // Each listed jutsu not yet learned is added to the ninja capability.
                        // After all five are known, changed stays false, so the sync, message and
                        // sound occur only on a tick that teaches something new.
                        for (String key : JUTSUS) {
                            if (!cap.isTechniqueLearned(key)) {
                                cap.learnTechnique(key);
                                changed = true;
                            }
                        }
                        if (changed) {
                            ModEvents.syncCap(sp, cap);
                            // The true flag sends the message to the action bar, with the item's
                            // display name as its argument.
                            sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                            // A null player argument plays the sound for every nearby player,
                            // including the learner.
                            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();
        // An owned stack shows the owner name and OwnerMaxChakra cut to an int, so 99.9 shows as
        // 99. Any other stack shows the awakened-items line.
        if (tag != null && tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", tag.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)tag.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
