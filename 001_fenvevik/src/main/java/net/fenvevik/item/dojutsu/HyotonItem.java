/*
 * Implements a single-stack item that casts one of eight ice jutsu, chosen by the integer
 * SelectedJutsuIndex in the stack's tag. The index picks a key from JUTSUS, and that key picks a
 * shared handler from HANDLERS. Starting use calls the handler's onStart, each use tick passes it
 * the elapsed ticks, and releasing calls onRelease; the use length also comes from that handler.
 * getCarouselKeys and ICONS let a selection display show the current key and its two neighbours.
 * On the server, each inventory tick claims ownership, runs five handlers' passive ticks and
 * teaches the player every listed jutsu once.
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
import net.fenvevik.procedures.dojutsu.ability.hyoton.DemonicIceMirrorsJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.FreezingBlizzardJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.GlacierFistJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceDomeJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceNeedlesJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IcePrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceSpikesJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.ThousandIceNeedlesJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HyotonItem extends Item {

    /** Ordered list of jutsu registry keys — order matters for carousel. */
    public static final String[] JUTSUS = {
        "demonic_ice_mirrors", "ice_needles", "ice_dome", "freezing_blizzard",
        "ice_prison", "glacier_fist", "ice_spikes", "thousand_ice_needles"
    };

    /**
     * Each key maps to one handler instance that every player and every stack share. Map.of
     * rejects duplicate keys when the class loads and takes at most ten pairs, so a longer list
     * needs another factory. A key in JUTSUS with no entry here makes getHandler return null.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "demonic_ice_mirrors",   new DemonicIceMirrorsJutsu(),
        "ice_needles",           new IceNeedlesJutsu(),
        "ice_dome",              new IceDomeJutsu(),
        "freezing_blizzard",     new FreezingBlizzardJutsu(),
        "ice_prison",            new IcePrisonJutsu(),
        "glacier_fist",          new GlacierFistJutsu(),
        "ice_spikes",            new IceSpikesJutsu(),
        "thousand_ice_needles",  new ThousandIceNeedlesJutsu()
    );

    /** Registry key → icon texture mapping. */
    public static final Map<String, ResourceLocation> ICONS =
            Map.of(
                "demonic_ice_mirrors",  new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_1.png"),
                "ice_needles",          new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_2.png"),
                "ice_dome",             new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_3.png"),
                "freezing_blizzard",    new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_4.png"),
                "ice_prison",           new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_5.png"),
                "glacier_fist",         new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_6.png"),
                "ice_spikes",           new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_7.png"),
                "thousand_ice_needles", new ResourceLocation("fenvevik", "textures/gui/jutsus/hyoton_jutsu_8.png")
            );

    /**
     * Returns the 3-slice carousel keys (previous, current, next) cycling through
     * JUTSUS, based on the current selection in the item's NBT.
     *
     * @param stack the hyoton item stack
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        // With an empty list the three returned slots are all null.
        if (len == 0) return new String[3];
        // An out-of-range index falls back to 0 here, while getHandler returns null for the same
        // index. The display can then show the first jutsu while use does nothing.
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= len) idx = 0;
        // Adding len before the modulo keeps the result non-negative. With 8 jutsus and index 0,
        // prev is (0-1+8)%8 = 7 and next is 1, so the carousel wraps from the first entry to the
        // last.
        int prevIdx = (idx - 1 + len) % len;
        int nextIdx = (idx + 1) % len;
        return new String[]{ JUTSUS[prevIdx], JUTSUS[idx], JUTSUS[nextIdx] };
    }

    public HyotonItem() {
        // Limits stacks to one item and marks them RARE.
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    // ------------------------------------------------------------------ //
    //  Handler resolution
    // ------------------------------------------------------------------ //

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Returns null for any index outside JUTSUS, and every caller below then skips its handler
        // call.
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
        // Without a handler, use never starts, so no tick or release callbacks follow.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // onStart decides whether casting goes ahead. Only on true does the player start using the
        // item in this hand, and that use drives the tick and release methods below.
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
        // remainingUseDuration counts down from the use duration, which is this same handler's
        // getDuration, so elapsed counts up from 0. With a duration of 40 and 30 ticks left, the
        // handler sees elapsed 10.
        int elapsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, elapsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        // The handler is looked up again from the current selection when the player stops using
        // the item.
        if (handler != null) handler.onRelease(level, player, stack);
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
        // Ownership, passive ticks and learning all run on the server only.
        if (!world.f_46443_) {
            if (entity instanceof Player player) {
                // Ownership access is tried on every server inventory tick, whatever the slot or
                // selected flag. The passive ticks that follow run for five handlers regardless of
                // which jutsu is selected. Each cast to a concrete class ties its key to that
                // handler type.
                SwordOwnershipHelper.tryAccess(stack, player);

                // Dispatch passive tick to jutsus that keep running while the item is held
                if (player instanceof ServerPlayer) {
                    ((DemonicIceMirrorsJutsu)  HANDLERS.get("demonic_ice_mirrors")) .tickPassive(world, player, stack);
                    ((IceDomeJutsu)            HANDLERS.get("ice_dome"))            .tickPassive(world, player, stack);
                    ((FreezingBlizzardJutsu)   HANDLERS.get("freezing_blizzard"))   .tickPassive(world, player, stack);
                    ((IcePrisonJutsu)          HANDLERS.get("ice_prison"))          .tickPassive(world, player, stack);
                    ((GlacierFistJutsu)        HANDLERS.get("glacier_fist"))        .tickPassive(world, player, stack);
                }

                // Every listed jutsu not yet learned is added to the ninja capability. Once all
                // eight are known, changed stays false, so the sync, message and sound fire only
                // on a tick that teaches something new.
                if (player instanceof ServerPlayer sp) {
                    sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                        boolean changed = false;
                        for (String key : JUTSUS) {
                            if (!cap.isTechniqueLearned(key)) {
                                cap.learnTechnique(key);
                                changed = true;
                            }
                        }
                        if (changed) {
                            ModEvents.syncCap(sp, cap);
                            // The true flag sends the research message to the action bar, with the
                            // item's display name as its argument.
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
        // An owned stack shows the owner name and OwnerMaxChakra cut to an int, so 150.7 shows as
        // 150. A stack without OwnerName, or without any tag, shows the awakened-items line
        // instead.
        if (tag != null && tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", tag.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)tag.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // The superclass lines are appended after the ownership lines.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
