/*
 * Casts one of six techniques, chosen by an integer index stored in the stack tag under
 * SelectedJutsuIndex. The index selects a key in JUTSUS, and that key selects both a handler in
 * HANDLERS and an icon in ICONS, so all three must use the same keys. Using the item asks the
 * handler's onStart; while the item is held, onTick receives the elapsed tick count, and releasing
 * it calls onRelease. While the item is carried on the server, it checks ownership and teaches the
 * player its techniques, with two of them locked behind gudodama_control.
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
import net.fenvevik.procedures.dojutsu.ability.six_path.BanshoTeninJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GedoRinneTenseiJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaControlJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaFlightJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaThrowJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.KuchiyoseGedoMazoJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * SixPathItem
 *
 * Механика:
 *  - Хранит выбранную технику в NBT "SelectedJutsuIndex".
 *  - Правый клик — запустить технику.
 *  - В инвентаре владелец изучает техники предмета.
 */
public class SixPathItem extends Item {

    /**
     * The array order is the selection order: the stored index points into this array, and the
     * carousel neighbours wrap around both ends of it.
     */
    public static final String[] JUTSUS = {
        "bansho_tenin",
        "gedo_rinne_tensei",
        "kuchiyose_gedo_mazo",
        "gudodama_control",
        "gudodama_throw",
        "gudodama_flight"
    };

    /**
     * The keys must match JUTSUS exactly, or getHandler returns null for that technique and using
     * the item does nothing. Map.ofEntries throws on duplicate keys when the class loads. Each
     * handler is a single static instance shared by every stack of this item.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
        Map.entry("bansho_tenin",       new BanshoTeninJutsu()),
        Map.entry("gedo_rinne_tensei",  new GedoRinneTenseiJutsu()),
        Map.entry("kuchiyose_gedo_mazo",new KuchiyoseGedoMazoJutsu()),
        Map.entry("gudodama_control",   new GudodamaControlJutsu()),
        Map.entry("gudodama_throw",     new GudodamaThrowJutsu()),
        Map.entry("gudodama_flight",    new GudodamaFlightJutsu())
    );

    /** Иконки техник для карусели */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "bansho_tenin",       new ResourceLocation("fenvevik", "textures/gui/jutsus/six_path_jutsu_1.png"),
        "gedo_rinne_tensei",  new ResourceLocation("fenvevik", "textures/gui/jutsus/six_path_jutsu_2.png"),
        "kuchiyose_gedo_mazo",new ResourceLocation("fenvevik", "textures/gui/jutsus/six_path_jutsu_3.png"),
        "gudodama_control",   new ResourceLocation("fenvevik", "textures/gui/jutsus/six_path_jutsu_4.png"),
        "gudodama_throw",     new ResourceLocation("fenvevik", "textures/gui/jutsus/six_path_jutsu_5.png"),
        "gudodama_flight",    new ResourceLocation("fenvevik", "textures/gui/jutsus/six_path_jutsu_6.png")
    );

    /** Возвращает ключи соседних техник [prev, current, next] для карусели */
    public static String[] getCarouselKeys(ItemStack stack) {
        int n = JUTSUS.length;
        // With the six entries here this guard never triggers; if it did, it would return three
        // null slots instead of indexing an empty array.
        if (n == 0) return new String[3];
        int cur = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // For display only, an out-of-range stored index is treated as 0; getHandler does not do
        // this and returns null for the same index.
        if (cur < 0 || cur >= n) cur = 0;
        // Adding n before the modulo keeps the result non-negative: with n = 6 and cur = 0, prev
        // is (0 - 1 + 6) % 6 = 5 (gudodama_flight) and next is 1 (gedo_rinne_tensei).
        int prev2 = (cur - 1 + n) % n;
        int next2 = (cur + 1) % n;
        return new String[]{ JUTSUS[prev2], JUTSUS[cur], JUTSUS[next2] };
    }

    public SixPathItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // A null result means no technique is selected, and each caller below then skips the
        // handler.
        if (idx < 0 || idx >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[idx]);
    }

    // ── Запуск техники ────────────────────────────────────────────────────────
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // Without a handler, the click passes through with the stack unchanged.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // A held use starts only when onStart returns true, and only a held use later leads to
        // onTick and onRelease for this stack.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }

        // When onStart declines, no held use begins, and the result returned depends on
        // level.f_46443_.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    // ── Каждый тик, пока игрок удерживает ПКМ ──────────────────────────────
    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        int totalDur = handler.getDuration();
        // The duration method below returns this same handler's getDuration, so the difference is
        // the number of ticks already held: with a duration of 40 and 30 remaining, onTick
        // receives 10.
        int ticksUsed = totalDur - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    // ── Когда игрок отпускает ПКМ ───────────────────────────────────────────
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        // onRelease is called for any release, however long the item was held; timeCharged is not
        // passed on.
        if (handler != null) handler.onRelease(level, player, stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // When no handler is selected, the use lasts 72000 ticks. Otherwise the handler's own
        // duration sets the limit, and onTick's elapsed count is measured from it.
        return handler != null ? handler.getDuration() : 72000;
    }

    /** Тик в инвентаре — проверяем доступ и обучаем техникам. */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // This runs only on the server and only for players, and ownership is checked on each such
        // tick before any learning.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            if (player instanceof ServerPlayer sp) {
                sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    for (String key : JUTSUS) {
                        // Four of the six keys are learned unconditionally. gudodama_throw and
                        // gudodama_flight also need gudodama_control, which comes before them in
                        // JUTSUS and so is handled earlier in the same loop pass.
                        if (!key.equals("gudodama_throw") && !key.equals("gudodama_flight")) {
                            if (!cap.isTechniqueLearned(key)) {
                                cap.learnTechnique(key);
                                learnedNew = true;
                            }
                        } else if (!cap.isTechniqueLearned(key) && cap.isTechniqueLearned("gudodama_control")) {
                            // Бросок и полёт открываются только после контроля гудодамы
                            cap.learnTechnique(key);
                            learnedNew = true;
                        }
                    }
                    // The sync, message and sound happen at most once per tick, and only when at
                    // least one technique was newly learned, so a player who already knows them
                    // all gets no repeated feedback.
                    if (learnedNew) {
                        ModEvents.syncCap(sp, cap);
                        sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    }
                });
            }
        }
    }

    // ── Tooltip ────────────────────────────────────────────────────────────────
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // The tag may be null here; in that case, or when OwnerName is absent, only the awakening
        // line is shown.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The int cast drops any fractional part of the stored chakra limit.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
