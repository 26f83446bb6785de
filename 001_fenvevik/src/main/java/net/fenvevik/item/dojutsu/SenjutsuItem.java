/*
 * Implements an item that casts one of eleven senjutsu techniques, chosen by the integer
 * "SelectedJutsuIndex" in the stack's tag. Each use callback maps that index through JUTSUS to a
 * key and then through HANDLERS to an IJutsuHandler. The start, per-tick, release and duration
 * calls therefore all go to whichever handler the index names when they run. JUTSUS also fixes the
 * order of the carousel keys from getCarouselKeys, which ICONS maps to textures. While the item is
 * carried on the server, it runs the ownership check and teaches the holder every listed
 * technique, syncing the capability only when something new was learned.
 */
package net.fenvevik.item.dojutsu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
import net.fenvevik.procedures.dojutsu.ability.senjutsu.KawazuKumiteJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.MujiTenseiJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SageModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenjutsuRasenshurikenJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoGoemonJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoHakugekiNoJutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoKebariSenbonJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoMokuShinshusenjuJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoMyojinmonJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoRyujinkiJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoYinReleaseLightningDispatchJutsu;

/**
 * Senjutsu base item.
 * Each item instance stores the currently selected jutsu index in NBT under "SelectedJutsuIndex".
 * The carousel UI picks prev/next relative to that index.
 */
public class SenjutsuItem extends Item {
    /**
     * Array position is the value stored in "SelectedJutsuIndex": 0 is sage_mode and 10 is the
     * lightning dispatch. Each key here needs a matching HANDLERS entry, or getHandler returns
     * null for that slot, and a matching ICONS entry. Reordering entries changes which technique
     * an already-saved index selects.
     */
    public static final String[] JUTSUS = {
        "sage_mode",
        "kawazu_kumite",
        "senpo_goemon",
        "senpo_kebari_senbon",
        "senpo_myojinmon",
        "muji_tensei",
        "senpo_hakugeki_no_jutsu",
        "senpo_ryujinki",
        "senjutsu_rasenshuriken",
        "senpo_moku_shinshusenju",
        "senpo_yin_release_lightning_dispatch"
    };

    /**
     * Maps each jutsu key to its handler.
     * Uses Map.ofEntries because Map.of caps out at 10 entries — we have 11.
     */
    private static final java.util.Map<String, IJutsuHandler> HANDLERS = java.util.Map.ofEntries(
        java.util.Map.entry("sage_mode",                   new SageModeJutsu()),
        java.util.Map.entry("kawazu_kumite",               new KawazuKumiteJutsu()),
        java.util.Map.entry("senpo_goemon",                new SenpoGoemonJutsu()),
        java.util.Map.entry("senpo_kebari_senbon",         new SenpoKebariSenbonJutsu()),
        java.util.Map.entry("senpo_myojinmon",             new SenpoMyojinmonJutsu()),
        java.util.Map.entry("muji_tensei",                 new MujiTenseiJutsu()),
        java.util.Map.entry("senpo_hakugeki_no_jutsu",     new SenpoHakugekiNoJutsuJutsu()),
        java.util.Map.entry("senpo_ryujinki",              new SenpoRyujinkiJutsu()),
        java.util.Map.entry("senjutsu_rasenshuriken",      new SenjutsuRasenshurikenJutsu()),
        java.util.Map.entry("senpo_moku_shinshusenju",     new SenpoMokuShinshusenjuJutsu()),
        java.util.Map.entry("senpo_yin_release_lightning_dispatch", new SenpoYinReleaseLightningDispatchJutsu())
    );

    /**
     * Icon path for each jutsu key, used to build the in-HUD carousel.
     */
    public static final java.util.Map<String, net.minecraft.resources.ResourceLocation> ICONS =
        java.util.Map.ofEntries(
        java.util.Map.entry("sage_mode",                  new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_1.png")),
        java.util.Map.entry("kawazu_kumite",              new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_2.png")),
        java.util.Map.entry("senpo_goemon",               new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_3.png")),
        java.util.Map.entry("senpo_kebari_senbon",        new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_4.png")),
        java.util.Map.entry("senpo_myojinmon",            new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_5.png")),
        java.util.Map.entry("muji_tensei",                new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_6.png")),
        java.util.Map.entry("senpo_hakugeki_no_jutsu",    new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_7.png")),
        java.util.Map.entry("senpo_ryujinki",             new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_8.png")),
        java.util.Map.entry("senjutsu_rasenshuriken",     new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_9.png")),
        java.util.Map.entry("senpo_moku_shinshusenju",    new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_10.png")),
        java.util.Map.entry("senpo_yin_release_lightning_dispatch", new net.minecraft.resources.ResourceLocation("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_11.png"))
    );

    /**
     * Returns the 3-element array [prev, current, next] used as the jutsu carousel.
     * Wraps around the jutsu list. If JUTSUS is empty, returns {null, null, null}.
     */
    public static String[] getCarouselKeys(net.minecraft.world.item.ItemStack stack) {
        int n = JUTSUS.length;
        if (n == 0) return new String[3];

        // Any index outside 0..n-1 falls back to 0 instead of failing, so a stale or corrupt tag
        // still yields a valid carousel centred on sage_mode.
        int current = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (current < 0 || current >= n)
            current = 0;

        // Adding n before the modulo keeps the result non-negative when current is 0. With n = 11,
        // prev = (0 - 1 + 11) % 11 = 10 and next = 1, so the carousel wraps from the first
        // technique to the last.
        int prev = ((current - 1) + n) % n;
        int next = (current + 1) % n;

        // If JUTSUS held a single key, n = 1 would make prev, current and next all index 0, giving
        // the same key three times.
        return new String[] { JUTSUS[prev], JUTSUS[current], JUTSUS[next] };
    }

    public SenjutsuItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    /**
     * Returns the jutsu handler for the currently selected jutsu in this item's NBT,
     * or null if the selected index is out of range.
     */
    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Unlike getCarouselKeys, an out-of-range index is not clamped to 0 here. It yields null,
        // and every caller below treats null as "no technique" and skips the handler.
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    /**
     * A null handler returns m_19098_ without touching any handler. When onStart returns true,
     * m_6672_ is called on the hand before returning m_19096_. A refused start returns m_19092_
     * carrying the level's f_46443_ flag.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);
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
        // Subtracting remaining from getDuration, the same value m_8105_ reports, turns it into
        // ticks since start. With duration 40, remaining 40 gives elapsed 0 and remaining 1 gives
        // 39. The handler is looked up again on every tick, so changing the stored index mid-use
        // changes which handler receives the tick.
        int elapsed = handler.getDuration() - remaining;
        handler.onTick(level, player, stack, elapsed);
    }

    /**
     * timeLeft is not passed on; onRelease gets only level, player and stack. Non-player entities
     * are ignored, as in m_5929_.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // The 72000 fallback is reached only when no valid handler is selected. m_5929_ returns
        // early in that same case, so elapsed is never computed from it.
        return handler != null ? handler.getDuration() : 72000;
    }

    /**
     * Each server-side inventory tick: maintain ownership and learn any jutsus not yet learned.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        // Entities that are not players are skipped, and so is any level whose f_46443_ flag is
        // set.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        // Ownership handling runs on every qualifying tick, before and regardless of the learning
        // step below.
        net.fenvevik.util.SwordOwnershipHelper.tryAccess(stack, player);
        // The capability lookup and ModEvents.syncCap take a ServerPlayer, so the learning step is
        // skipped for any other Player type.
        if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
            sp.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                boolean learnedAny = false;
                // All eleven keys are checked on every tick. Once a pass has learned them all,
                // learnedAny stays false on later ticks and nothing further happens.
                for (String jutsu : JUTSUS) {
                    if (!cap.isTechniqueLearned(jutsu)) {
                        cap.learnTechnique(jutsu);
                        learnedAny = true;
                    }
                }
                // Sync, message and sound fire once per tick that learned at least one technique,
                // not once per technique. The first pass that teaches all eleven produces a single
                // message and a single sound.
                if (learnedAny) {
                    ModEvents.syncCap(sp, cap);
                    // The stack's m_41786_ value is filled into the translation key
                    // "tooltip.fenvevik.sucsessfullresearch".
                    sp.m_5661_(
                        net.minecraft.network.chat.Component.m_237110_(
                            "tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()),
                        true);
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                }
            });
        }
    }

    /**
     * Appends owner info to the item tooltip.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // m_41783_ can return null for a stack without a tag, so the null check must come before
        // reading OwnerName. A stack that has never stored an owner shows only the awakeditems
        // line.
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        } else {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", tag.m_128461_("OwnerName")));
            // The cast to int drops the fractional part of OwnerMaxChakra, so 150.9 is shown as
            // 150.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) tag.m_128459_("OwnerMaxChakra")));
        }
        // The owner lines are added before the superclass appends its own tooltip lines.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
