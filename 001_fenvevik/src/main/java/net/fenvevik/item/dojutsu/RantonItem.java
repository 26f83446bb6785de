/*
 * Lets a player cast one of five ranton techniques, chosen by the int SelectedJutsuIndex in the
 * stack's tag. Starting use, each use tick and release are all forwarded to the IJutsuHandler that
 * the index picks through JUTSUS and HANDLERS. That handler's duration also caps how long use
 * lasts. On the server, each inventory tick runs ownership access, drives or clears the
 * black_hunting state, and teaches the holder any technique key not yet learned. The tooltip shows
 * owner details from the tag.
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
import net.fenvevik.procedures.dojutsu.ability.ranton.BlackHuntingJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.FalseDarknessJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.LaserCircusJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.StormNightJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.ThunderCloudInnerWaveJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RantonItem extends Item {

    /**
     * SelectedJutsuIndex indexes this array, so reordering entries changes which technique an
     * existing stack selects and how the carousel wraps.
     */
    public static final String[] JUTSUS = {
        "false_darkness",
        "laser_circus",
        "thunder_cloud_inner_wave",
        "storm_night",
        "black_hunting"
    };

    /**
     * Each key must match a JUTSUS entry or getHandler returns null for it; these handler objects
     * are single static instances shared by every stack and player.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "false_darkness",            new FalseDarknessJutsu(),
        "laser_circus",              new LaserCircusJutsu(),
        "thunder_cloud_inner_wave",  new ThunderCloudInnerWaveJutsu(),
        "storm_night",               new StormNightJutsu(),
        "black_hunting",             new BlackHuntingJutsu()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "false_darkness",            new ResourceLocation("fenvevik", "textures/gui/jutsus/ranton_jutsu_1.png"),
        "laser_circus",              new ResourceLocation("fenvevik", "textures/gui/jutsus/ranton_jutsu_2.png"),
        "thunder_cloud_inner_wave",  new ResourceLocation("fenvevik", "textures/gui/jutsus/ranton_jutsu_3.png"),
        "storm_night",               new ResourceLocation("fenvevik", "textures/gui/jutsus/ranton_jutsu_4.png"),
        "black_hunting",             new ResourceLocation("fenvevik", "textures/gui/jutsus/ranton_jutsu_5.png")
    );

// ── Carousel helper ───────────────────────────────────────────────────────────

    public static String[] getCarouselKeys(ItemStack stack) {
        int total = JUTSUS.length;
        if (total == 0) return new String[]{null, null, null};
        int center = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // A missing tag key reads as 0, and an out-of-range index is shown as the first entry,
        // while getHandler treats that same index as no selection.
        if (center < 0 || center >= total) center = 0;
        // Adding total keeps the left index non-negative: with center 0 and total 5, left is (0 -
        // 1 + 5) % 5 = 4 and right is 1.
        int left   = (center - 1 + total) % total;
        int right  = (center + 1) % total;
        return new String[]{JUTSUS[left], JUTSUS[center], JUTSUS[right]};
    }

// ── Constructor ───────────────────────────────────────────────────────────────

    public RantonItem() {
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.RARE)
            .m_41486_());
    }

    // ── Handler lookup ────────────────────────────────────────────────────────

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // The selection lives only in the stack tag; an index outside JUTSUS yields null, and each
        // caller below then does nothing or falls back.
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    // ── Item lifecycle ────────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);
        // Only a true onStart makes the player begin using the stack, which is what later produces
        // the per-tick and release calls; false ends the action at once.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        // The remaining count falls as use goes on, so duration minus remaining is ticks elapsed:
        // with duration 40 and 35 remaining, the handler gets 5.
        handler.onTick(level, player, stack, handler.getDuration() - remaining);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int elapsed) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // The selected handler sets the maximum use time; with no selection 72000 is returned.
        return handler != null ? handler.getDuration() : 72000;
    }

    // ── Ownership assignment ──────────────────────────────────────────────────

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        if (level.f_46443_) return;
        if (entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            // ── Passive ticking when BH is selected ───────────────────────────
            int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
            // Bounds are checked before indexing so a bad stored index cannot throw.
            boolean bhSelected = idx >= 0 && idx < JUTSUS.length && JUTSUS[idx].equals("black_hunting");
            // While black_hunting is selected its passive tick runs each inventory tick; otherwise
            // BH_Active is cleared, written only when it was true so the tag is not rewritten
            // every tick.
            if (bhSelected) {
                IJutsuHandler handler = HANDLERS.get("black_hunting");
                if (handler instanceof BlackHuntingJutsu bh)
                    bh.tickPassive(level, player, stack);
            } else {
                // Auto-drop BH state if player swapped away from it
                if (stack.m_41784_().m_128471_("BH_Active"))
                    stack.m_41784_().m_128379_("BH_Active", false);
            }

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean dirty = false;
                    for (String key : JUTSUS) {
                        if (!cap.isTechniqueLearned(key)) {
                            cap.learnTechnique(key);
                            dirty = true;
                        }
                    }
                    // Sync, message and sound happen only on a tick that learned something new,
                    // not on every tick the item is held.
                    if (dirty) {
                        ModEvents.syncCap(serverPlayer, cap);
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1f);
                    }
                });
            }
        }
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored max chakra is a double cut to an int for display, so 1500.9 shows as
            // 1500.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    // ── Static helpers ────────────────────────────────────────────────────────

    public static boolean isBlackHuntingActive(Player player) {
        // Returns the flag of the first RantonItem found in the main inventory list; any later
        // copies are not checked.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_41720_() instanceof RantonItem) {
                return s.m_41784_().m_128471_("BH_Active");
            }
        }
        return false;
    }
}
