/*
 * Turns a rare item stack into a selector for five jutsu. The stack's "SelectedJutsuIndex" tag
 * picks a key from JUTSUS, and that key finds a shared handler in HANDLERS and an icon in ICONS.
 * Holding use calls the handler's onStart, then onTick on each use tick with the elapsed tick
 * count, then onRelease when use ends; the use length comes from the same handler. While the item
 * sits in a server player's inventory, it runs the ownership check and teaches all five keys to
 * the player's ninja capability, syncing and announcing only when something new was learned. The
 * tooltip shows the stored owner data, and getCarouselKeys gives the wrapped three-key window
 * around the selection.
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
import net.fenvevik.procedures.dojutsu.ability.jiton.GoldDustImperialOrderJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.IronSandDrizzleJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.IronSandWorldOrderJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.MagnetismBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.SandLightningNeedleJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Jiton — 5 Jutsus, Rare.
 */
public class JitonItem extends Item {

    /**
     * Array positions are the values stored in "SelectedJutsuIndex" and also set the carousel
     * order, so reordering changes which jutsu an existing stack has selected. A key with no entry
     * in HANDLERS makes HANDLERS.get return null, and that jutsu then behaves as if nothing were
     * selected.
     */
    public static final String[] JUTSUS = {
        "iron_sand_drizzle", "iron_sand_world_oreder",
        "gold_dust_imperial_order", "magnetism_binding",
        "sand_lightning_needle"
    };

    /**
     * Built once and static, so one handler instance per key serves every stack and every player
     * using this item.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "iron_sand_drizzle",       new IronSandDrizzleJutsu(),
        "iron_sand_world_oreder",  new IronSandWorldOrderJutsu(),
        "gold_dust_imperial_order",new GoldDustImperialOrderJutsu(),
        "magnetism_binding",       new MagnetismBindingJutsu(),
        "sand_lightning_needle",   new SandLightningNeedleJutsu()
    );

    /**
     * Public and static, so GUI code can look up an icon by jutsu key without an item instance;
     * its keys match JUTSUS and HANDLERS.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "iron_sand_drizzle",        new ResourceLocation("fenvevik", "textures/gui/jutsus/jiton_jutsu_1.png"),
        "iron_sand_world_oreder",   new ResourceLocation("fenvevik", "textures/gui/jutsus/jiton_jutsu_2.png"),
        "gold_dust_imperial_order", new ResourceLocation("fenvevik", "textures/gui/jutsus/jiton_jutsu_3.png"),
        "magnetism_binding",        new ResourceLocation("fenvevik", "textures/gui/jutsus/jiton_jutsu_4.png"),
        "sand_lightning_needle",    new ResourceLocation("fenvevik", "textures/gui/jutsus/jiton_jutsu_5.png")
    );

    public JitonItem() {
        super(new Properties()
            .m_41487_(1)
            .m_41497_(Rarity.RARE)
            .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Any index outside 0..4 gives null, and each caller treats null as "no jutsu selected".
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // With no valid selection, the click returns at once and use never starts, so no tick or
        // release callbacks follow.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);
        // Use only starts when the handler's onStart accepts; a refusal falls through to a result
        // that depends on the level's client-side flag.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        // Elapsed ticks: m_8105_ reports handler.getDuration() as the full use length, so with a
        // duration of 40 and 35 ticks remaining the handler receives 5.
        handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        // The selection is read again at release, so onRelease goes to whichever handler the stack
        // selects at that moment.
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is the use length reported when no valid jutsu is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // f_46443_ is the level's client-side flag, so everything below runs on the server only.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        // The ownership call comes before the ServerPlayer check, so it runs for any server-side
        // player holding the stack.
        SwordOwnershipHelper.tryAccess(stack, player);
        if (!(player instanceof ServerPlayer sp)) return;
        // Teach every jutsu of this item that the holder hasn't learned yet
        sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            boolean added = false;
            for (String j : JUTSUS) {
                if (!cap.isTechniqueLearned(j)) {
                    cap.learnTechnique(j);
                    added = true;
                }
            }
            // This runs every inventory tick, but added is only true on the tick that taught
            // something new, so the sync, message and sound happen once and later ticks do
            // nothing.
            if (added) {
                ModEvents.syncCap(sp, cap);
                sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored max chakra is a double cast to int, so 149.9 shows as 149.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /** Returns the three jutsu keys centered on the currently selected jutsu. */
    public static String[] getCarouselKeys(ItemStack stack) {
        int count = JUTSUS.length;
        if (count == 0) return new String[3];
        int center = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (center < 0 || center >= count) center = 0;
        // Adding count keeps the modulo operand non-negative: with 5 keys and center 0, prev is
        // (0-1+5)%5 = 4, so "sand_lightning_needle" sits left of "iron_sand_drizzle"; with center
        // 4, next wraps to (4+1)%5 = 0.
        int prev = (center - 1 + count) % count;
        int next = (center + 1) % count;
        return new String[]{JUTSUS[prev], JUTSUS[center], JUTSUS[next]};
    }
}
