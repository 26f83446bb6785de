/*
 * Turns a rare item stack into a selector for six fire jutsu. The stack's "SelectedJutsuIndex" tag
 * picks a key from JUTSUS, which maps to a shared handler in HANDLERS and an icon in ICONS. Using
 * the item calls the handler's onStart, then onTick with elapsed ticks, then onRelease, with the
 * use length taken from the same handler. Each server-side inventory tick runs the ownership check
 * and, while "flame_slice" is selected, drives that handler's passive effect. It teaches no
 * techniques itself. The tooltip and getCarouselKeys read the same stack tag.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.katon.FireAnnihilationJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FireStreamJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameFormationJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameSliceJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.GreatFireballJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.HidingInAshJutsu;
import net.fenvevik.util.SwordOwnershipHelper;

/**
 * Katon — 6 Jutsus, Rare.
 */
public class KatonItem extends Item {

    /**
     * Array positions are the stored selection indices and the carousel order; moving an entry
     * changes what existing stacks have selected.
     */
    public static final String[] JUTSUS = {
        "fire_annihilation", "fire_stream", "flame_formation",
        "flame_slice", "great_fireball", "hiding_in_ash"
    };

    /**
     * Static, so one handler instance per key serves all stacks and players. tickPassive is
     * reached through the "flame_slice" entry here.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "fire_annihilation", new FireAnnihilationJutsu(),
        "fire_stream",       new FireStreamJutsu(),
        "flame_formation",   new FlameFormationJutsu(),
        "flame_slice",       new FlameSliceJutsu(),
        "great_fireball",    new GreatFireballJutsu(),
        "hiding_in_ash",     new HidingInAshJutsu()
    );

    /**
     * Icon lookup by jutsu key for GUI code; the keys match JUTSUS.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "fire_annihilation", new ResourceLocation("fenvevik", "textures/gui/jutsus/katon_jutsu_1.png"),
        "fire_stream",       new ResourceLocation("fenvevik", "textures/gui/jutsus/katon_jutsu_2.png"),
        "flame_formation",   new ResourceLocation("fenvevik", "textures/gui/jutsus/katon_jutsu_3.png"),
        "flame_slice",       new ResourceLocation("fenvevik", "textures/gui/jutsus/katon_jutsu_4.png"),
        "great_fireball",    new ResourceLocation("fenvevik", "textures/gui/jutsus/katon_jutsu_5.png"),
        "hiding_in_ash",     new ResourceLocation("fenvevik", "textures/gui/jutsus/katon_jutsu_6.png")
    );

    public KatonItem() {
        super(new Properties()
            .m_41487_(1)
            .m_41497_(Rarity.RARE)
            .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Indices outside 0..5 give null, which every caller treats as "no jutsu selected".
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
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
        // A refused onStart returns a result built from the stack alone, without the client-side
        // flag, and use does not start.
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) {
            return;
        }
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        // Counts up from zero because m_8105_ reports the same getDuration(): a duration of 60
        // with 48 ticks remaining gives 12.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) {
            return;
        }
        IJutsuHandler handler = getHandler(stack);
        // The selection is read again at release, so onRelease goes to the jutsu selected now.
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
        // Client-side levels return here, so ownership and the passive run on the server only.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        SwordOwnershipHelper.tryAccess(stack, player);
        // Tick Flame Slice passive if it's the selected jutsu
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // The bounds check comes before the array read, so a bad stored index skips the passive
        // instead of throwing.
        if (idx >= 0 && idx < JUTSUS.length && JUTSUS[idx].equals("flame_slice")) {
            IJutsuHandler handler = HANDLERS.get("flame_slice");
            // The pattern match guards the cast; if the map entry were another handler type, the
            // passive would be skipped.
            if (handler instanceof FlameSliceJutsu fs) fs.tickPassive(level, player, stack);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The max chakra double is truncated for display, so 99.7 shows as 99.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /** Returns the three jutsu keys centered on the currently selected jutsu. */
    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        if (len == 0) return new String[3];
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= len) idx = 0;
        // With 6 keys and idx 0, (0-1+6)%6 = 5 picks "hiding_in_ash"; adding len keeps the operand
        // non-negative, since Java's % keeps the sign.
        String prev      = JUTSUS[(idx - 1 + len) % len];
        String selected  = JUTSUS[idx];
        // At the end of the list, idx 5 gives (5+1)%6 = 0, wrapping to "fire_annihilation".
        String next      = JUTSUS[(idx + 1) % len];
        return new String[]{ prev, selected, next };
    }
}
