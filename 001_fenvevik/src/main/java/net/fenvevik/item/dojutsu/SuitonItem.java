/*
 * Makes the water-element item a technique selector: the int SelectedJutsuIndex in the stack tag
 * picks a key from JUTSUS, and that key picks a handler from HANDLERS and an icon from ICONS.
 * Using the item runs the handler's onStart; while the item is held, onTick receives the elapsed
 * ticks, and releasing it calls onRelease. On each server-side inventory tick, it checks
 * ownership, unlocks water_sphere once water_prison is known, runs the hiding_in_mist passive
 * tick, and clears that technique's HIM_Active flag when another technique is selected. A static
 * helper reports the mist state for a player.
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
import net.fenvevik.procedures.dojutsu.ability.suiton.HidingInMistJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterCannonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterDragonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterPrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterSharkJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterShockwaveJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterSphereJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterStreamJutsu;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * SuitonItem — Суйтон (Стихия Воды)
 *
 * JUTSUS[] — порядок техник в карусели.
 */
public class SuitonItem extends Item {

    // ── Список техник в карусели ──────────────────────────────────────────────
    // Важно: при добавлении новой техники добавить запись в HANDLERS и в ICONS!
    public static final String[] JUTSUS = {
            "water_cannon",
            "water_dragon",
            "water_prison",
            "water_sphere",
            "water_shark",
            "water_shockwave",
            "water_stream",
            "hiding_in_mist"
    };

    // ── Маппинг id → обработчик ────────────────────────────────────────────────
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "water_cannon",    new WaterCannonJutsu(),
            "water_dragon",    new WaterDragonJutsu(),
            "water_prison",    new WaterPrisonJutsu(),
            "water_sphere",    new WaterSphereJutsu(),
            "water_shark",     new WaterSharkJutsu(),
            "water_shockwave", new WaterShockwaveJutsu(),
            "water_stream",    new WaterStreamJutsu(),
            "hiding_in_mist",  new HidingInMistJutsu()
    );

    // ── Иконки для карусели ───────────────────────────────────────────────────
    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "water_cannon",    new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_1.png"),
            "water_dragon",    new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_2.png"),
            "water_prison",    new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_3.png"),
            "water_sphere",    new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_4.png"),
            "water_shark",     new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_5.png"),
            "water_shockwave", new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_6.png"),
            "water_stream",    new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_7.png"),
            "hiding_in_mist",  new ResourceLocation("fenvevik", "textures/gui/jutsus/suiton_jutsu_8.png")
    );

    /** Возвращает [prev, current, next] ключи для рендера карусели. */
    public static String[] getCarouselKeys(ItemStack stack) {
        int n = JUTSUS.length;
        // With the eight entries here this guard never triggers; if it did, it would return three
        // null slots.
        if (n == 0) return new String[3];
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An out-of-range stored index is shown as the first technique, water_cannon, while
        // getHandler returns null for the same index.
        if (idx < 0 || idx >= n) idx = 0;
        // The neighbours wrap around: with n = 8 and idx = 7 (hiding_in_mist), prev is (7 - 1 + 8)
        // % 8 = 6 (water_stream) and next is (7 + 1) % 8 = 0 (water_cannon).
        return new String[]{ JUTSUS[(idx - 1 + n) % n], JUTSUS[idx], JUTSUS[(idx + 1) % n] };
    }

    public SuitonItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    // ── Возвращает обработчик текущей техники ─────────────────────────────────
    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= JUTSUS.length) return null;
        // A key that is in JUTSUS but missing from HANDLERS also gives null here. HANDLERS and
        // ICONS are built with Map.of, which takes at most ten key-value pairs, so going past ten
        // techniques requires Map.ofEntries.
        return HANDLERS.get(JUTSUS[idx]);
    }

    // ── Запуск техники ────────────────────────────────────────────────────────
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // Without a handler, the click passes through with the stack unchanged.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // A held use starts only when onStart returns true, and that held use is what later
        // triggers onTick and the release callback.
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
        
        int duration = handler.getDuration();
        // The duration method below returns this same getDuration, so the difference is the number
        // of ticks already held: a 60-tick technique with 45 remaining gives ticksUsed = 15.
        int ticksUsed = duration - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    // ── Когда игрок отпускает ПКМ ───────────────────────────────────────────
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        // onRelease runs for any release, however long the item was held; timeCharged is not
        // passed on.
        if (handler != null) {
            handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // When no handler is selected, the use lasts 72000 ticks. Otherwise the handler's duration
        // both limits the hold and serves as the starting point for onTick's elapsed count.
        return handler != null ? handler.getDuration() : 72000;
    }

    // ── Тик в инвентаре — проверка привязки + пассивные эффекты ───────────
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // This runs only on the server and only for players, and ownership is checked on each such
        // tick before anything else.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            // This applies to any Player that has NINJA_DATA, not only to ServerPlayer.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                // water_sphere is granted as a follow-up to water_prison. The second check stops
                // the chat message from repeating once water_sphere is learned.
                if (data.isTechniqueLearned("water_prison") && !data.isTechniqueLearned("water_sphere")) {
                    data.learnTechnique("water_sphere");
                    player.m_5661_(Component.m_237113_("§3[Суйтон] §bИзучена техника: §fВодяная сфера!"), false);
                }
            });
            // HidingInMist passive tick
            String current = "";
            int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
            // For an out-of-range index, current keeps its initial value, which never equals
            // hiding_in_mist, so the flag below is cleared in that case too.
            if (idx >= 0 && idx < JUTSUS.length) current = JUTSUS[idx];
            
            // The pattern match fetches the shared handler and casts it in one step. tickPassive
            // then runs on every server inventory tick, whichever technique is selected.
            if (HANDLERS.get("hiding_in_mist") instanceof HidingInMistJutsu him) {
                him.tickPassive(level, player, stack);
                // If the player swapped away, deactivate
                if (!current.equals("hiding_in_mist") && stack.m_41784_().m_128471_("HIM_Active")) {
                    stack.m_41784_().m_128379_("HIM_Active", false);
                }
            }
        }
    }

    // ── Tooltip ────────────────────────────────────────────────────────────────
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        CompoundTag nbt = stack.m_41783_();
        // The tag may be null; in that case, or when OwnerName is absent, only the awakening line
        // is shown.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The int cast drops any fractional part of the stored chakra limit.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, worldIn, tooltip, flagIn);
    }

    /** Состояние HidingInMist по первому SuitonItem в основном инвентаре игрока */
    public static boolean isHidingInMistActive(Player player) {
        // The stacks are scanned in order, and the method returns at the first SuitonItem, so only
        // that stack's state counts even if a later one is active. If no SuitonItem is found, the
        // result is false.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_41720_() instanceof SuitonItem) {
                return HidingInMistJutsu.isActive(s);
            }
        }
        return false;
    }
}
