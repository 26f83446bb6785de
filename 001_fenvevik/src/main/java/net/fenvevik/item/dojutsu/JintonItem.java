/*
 * Implements a single-stack item that casts one of five dust jutsu, chosen by the integer
 * SelectedJutsuIndex in the stack's tag and resolved through JUTSUS to a shared handler in
 * HANDLERS. Starting use calls onStart, each use tick calls onTick with the elapsed ticks, and
 * stopping use calls onRelease; the use length comes from the same handler. getCarouselKeys and
 * ICONS serve a selection display. On the server, each inventory tick claims ownership and teaches
 * every listed jutsu to the player's ninja data once.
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
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDifferenceConeJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDifferencePillarJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDividationCubeJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustCloudTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class JintonItem extends Item {
    /**
     * This order defines what each SelectedJutsuIndex value means and the carousel sequence. The
     * same strings key HANDLERS and ICONS and are stored in the capability as technique ids, so
     * all of them must match exactly.
     */
    public static final String[] JUTSUS = {
        "atomic_dividation_cube", "atomic_difference_conus", "atomic_difference_pilar", "dust_cloud_techinque", "dust_flight"
    };

    /**
     * Each key maps to one handler instance that every player and stack share; Map.of rejects
     * duplicate keys when the class loads.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "atomic_dividation_cube", new AtomicDividationCubeJutsu(),
        "atomic_difference_conus", new AtomicDifferenceConeJutsu(),
        "atomic_difference_pilar", new AtomicDifferencePillarJutsu(),
        "dust_cloud_techinque", new DustCloudTechniqueJutsu(),
        "dust_flight", new DustFlightJutsu()
    );

    /**
     * Icon paths follow the JUTSUS order, numbered 1 to 5.
     */
    public static final Map<String, ResourceLocation> ICONS =
            Map.of(
                "atomic_dividation_cube", new ResourceLocation("fenvevik", "textures/gui/jutsus/jinton_jutsu_1.png"),
                "atomic_difference_conus", new ResourceLocation("fenvevik", "textures/gui/jutsus/jinton_jutsu_2.png"),
                "atomic_difference_pilar", new ResourceLocation("fenvevik", "textures/gui/jutsus/jinton_jutsu_3.png"),
                "dust_cloud_techinque", new ResourceLocation("fenvevik", "textures/gui/jutsus/jinton_jutsu_4.png"),
                "dust_flight", new ResourceLocation("fenvevik", "textures/gui/jutsus/jinton_jutsu_5.png")
            );

    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        // An empty list yields three null slots.
        if (len == 0) return new String[3];
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An out-of-range index is shown as the first jutsu here, while getHandler returns null
        // for it.
        if (idx < 0 || idx >= len) idx = 0;
        // Adding len keeps the result non-negative. With 5 jutsus and index 0, prev is (0-1+5)%5 =
        // 4 and next is 1.
        int prevIdx = (idx - 1 + len) % len;
        int nextIdx = (idx + 1) % len;
        return new String[]{ JUTSUS[prevIdx], JUTSUS[idx], JUTSUS[nextIdx] };
    }

    public JintonItem() {
        // Limits stacks to one item and marks them RARE.
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Returns null for any index outside JUTSUS, which every caller treats as no jutsu.
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // Without a handler, use never starts, so no tick or release follows.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Only a true onStart starts use in this hand, which drives the tick and release methods
        // below.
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
        // The elapsed argument is the handler's duration minus the remaining ticks. A duration of
        // 20 with 5 ticks left passes 15.
        handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        // The handler is looked up again from the current selection when use stops.
        if (handler != null) handler.onRelease(level, player, stack);
    }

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
                        // Each listed jutsu not yet learned is added to the capability. Once all
                        // five are known, changed stays false, so the sync, the action-bar message
                        // and the sound happen only on a tick that teaches something new.
                        for (String key : JUTSUS) {
                            if (!cap.isTechniqueLearned(key)) {
                                cap.learnTechnique(key);
                                changed = true;
                            }
                        }
                        if (changed) {
                            ModEvents.syncCap(sp, cap);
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
        // An owned stack shows the owner name and OwnerMaxChakra cut to an int. Any other stack
        // shows the awakened-items line.
        if (tag != null && tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", tag.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)tag.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
