/*
 * Turns an epic item stack into a selector for six jutsu. The stack's "SelectedJutsuIndex" tag
 * picks a key from JUTSUS, which maps to a shared handler in HANDLERS and an icon in ICONS.
 * Right-click asks the handler's onStart whether to begin; use ticks then feed onTick the elapsed
 * tick count, and releasing calls onRelease, with the use length taken from the handler. On each
 * server-side inventory tick, the item runs the ownership check and adds any of its six keys the
 * player's ninja capability lacks. Only when something new was learned does it sync the capability
 * to the client and play feedback. Tooltips and getCarouselKeys read the same stack tag.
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
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.BoshobuJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.ExpansiveGudodamaJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.ShinJukaiKotanJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.TomogoroshiNoHaikotsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.YashogamiKugekiJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.YomotsuHirasakaJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Kekkei Mora — 6 Jutsus, Epic.
 */
public class KekkeiMoraItem extends Item {

    /**
     * Index order is what the stack's selection tag stores and what the carousel displays;
     * reordering reassigns the selection of existing stacks.
     */
    public static final String[] JUTSUS = {
        "tomogoroshi_no_haikotsu", "yashogami_kugeki", "yomotsu_hirasaka",
        "expansive_gudodama", "boshobu", "shin_jukai_kotan"
    };

    /**
     * One static handler per key, shared across every stack and player using this item. A key
     * absent here makes getHandler return null for it.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "tomogoroshi_no_haikotsu", new TomogoroshiNoHaikotsuJutsu(),
        "yashogami_kugeki",         new YashogamiKugekiJutsu(),
        "yomotsu_hirasaka",         new YomotsuHirasakaJutsu(),
        "expansive_gudodama",       new ExpansiveGudodamaJutsu(),
        "boshobu",                  new BoshobuJutsu(),
        "shin_jukai_kotan",         new ShinJukaiKotanJutsu()
    );

    /**
     * Icons keyed by jutsu name for GUI lookup, matching the JUTSUS keys.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "tomogoroshi_no_haikotsu", new ResourceLocation("fenvevik", "textures/gui/jutsus/kekkei_jutsu_1.png"),
        "yashogami_kugeki",         new ResourceLocation("fenvevik", "textures/gui/jutsus/kekkei_jutsu_2.png"),
        "yomotsu_hirasaka",         new ResourceLocation("fenvevik", "textures/gui/jutsus/kekkei_jutsu_3.png"),
        "expansive_gudodama",       new ResourceLocation("fenvevik", "textures/gui/jutsus/kekkei_jutsu_4.png"),
        "boshobu",                  new ResourceLocation("fenvevik", "textures/gui/jutsus/kekkei_jutsu_5.png"),
        "shin_jukai_kotan",         new ResourceLocation("fenvevik", "textures/gui/jutsus/kekkei_jutsu_6.png")
    );

    public KekkeiMoraItem() {
        super(new Properties()
            .m_41487_(1)
            .m_41497_(Rarity.EPIC)
            .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An index below 0 or above 5 gives null, so use, tick, release and duration all fall back
        // to "nothing selected".
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // No valid selection: the click returns without starting use.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);
        // Only an accepted onStart starts use; a refusal returns a result that depends on the
        // client-side flag.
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
        // m_8105_ reports the same getDuration(), so the count starts near zero: a duration of 100
        // with 70 remaining gives 30.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        // Selection is read again at release, so onRelease goes to whichever jutsu is selected
        // now.
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) {
            handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // 72000 is the use length when no valid jutsu is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The level's client-side flag ends the method early, so learning and feedback happen only
        // on the server.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        // Runs for any server-side player before the ServerPlayer check narrows the code that
        // follows.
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
            // Though this lambda runs every inventory tick, added is true only when a key was
            // newly learned, so the sync, action-bar message and sound fire once, not every tick.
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
            // The stored max chakra is a double truncated to int for display.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // The item's own lines are added first; super then appends anything the base class adds.
        super.m_7373_(stack, level, tooltip, flag);
    }

    /** Returns the three jutsu keys centered on the currently selected jutsu. */
    public static String[] getCarouselKeys(ItemStack stack) {
        int count = JUTSUS.length;
        if (count == 0) return new String[3];
        int center = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (center < 0 || center >= count) center = 0;
        // With 6 keys and center 0, prev = (0-1+6)%6 = 5, so "shin_jukai_kotan" sits left of
        // "tomogoroshi_no_haikotsu"; with center 5, next wraps to (5+1)%6 = 0.
        int prev = (center - 1 + count) % count;
        int next = (center + 1) % count;
        return new String[]{JUTSUS[prev], JUTSUS[center], JUTSUS[next]};
    }
}
