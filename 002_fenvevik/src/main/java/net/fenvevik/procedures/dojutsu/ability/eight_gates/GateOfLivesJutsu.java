/*
 * A toggle gate that charges 10 chakra once to switch on, then drains health every tick through
 * tickPassive while granting three short buffs. Its state is a boolean in the item's NBT. onStart
 * turns the gate off if the flag is set. Otherwise it checks GateOfDiscoveryJutsu on the same
 * stack and the available chakra, then spends the chakra, sets the flag, and raises the NinjaData
 * gate level to at least 3 with a server sync. deactivate clears the flag and drops the level to 1
 * unless it is above 3.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Врата Жизни
 * Пассивная тоггл-способность. Активация за 10 чакры, дальнейшее поддержание — от здоровья.
 * Сила II, Скорость II, Сопротивление I, медленный расход здоровья каждый тик.
 */
public class GateOfLivesJutsu extends AbstractJutsuHandler {

    private static final String KEY         = "gateoflives";
    private static final String NBT_ACTIVE  = "Gate3_Active";

    private static final double CHAKRA_START = 10.0;
    // Пассивный расход здоровья (в HP/тик)
    // Тик = 1/20 сек. 0.025 HP/тик = 0.5 HP/сек.
    // Накопится ~15 сердец за минуту при полном отсутствии регена
    private static final float  SELF_DAMAGE_PER_TICK = 0.025f;

    public GateOfLivesJutsu() { super(KEY); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        CompoundTag nbt = stack.m_41784_();

        // Повторное нажатие — выключить
        if (nbt.m_128471_(NBT_ACTIVE)) {
            // Switching off skips the Discovery and chakra checks and refunds no chakra.
            deactivate(player, nbt);
            return false;
        }

        // Нужны открытые Врата Открытия
        if (!GateOfDiscoveryJutsu.isActive(stack)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("§cСначала откройте Врата Открытия!"), true);
            return false;
        }

        if (!hasChakra(player, CHAKRA_START)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        // Chakra is spent only here, after both checks pass; while the gate stays open, the
        // ongoing cost is paid in health by tickPassive.
        consumeChakra(player, CHAKRA_START);
        nbt.m_128379_(NBT_ACTIVE, true);
        ModEvents.giveAdvancement(player, "taijutsu/gates_3");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData data) -> {
                // Only raises the level, so opening this gate never lowers a higher level already
                // recorded.
                if (data.getGates() < 3.0) data.setGates(3.0);
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, data);
            });
        }
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    /** Вызывать каждый тик в подписчике для активных игроков */
    public static void tickPassive(Player player, CompoundTag nbt) {
        // The effects last 5 ticks and are refreshed on each call, so they end within 5 ticks
        // after the flag clears.
        if (!nbt.m_128471_(NBT_ACTIVE)) return;

        // Бафы
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,  5, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_,    5, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 5, 0, false, false));

        // Пассивный расход здоровья — серверная сторона
        if (!player.m_9236_().f_46443_) {
            // Example: at 20 health, 20 ticks leave 19.5; once health reaches 0.5 it stays there.
            float newHp = player.m_21223_() - SELF_DAMAGE_PER_TICK;
            player.m_21153_(Math.max(newHp, 0.5f)); // минимум 0.5 HP, иначе умрёт
        }

        // Авто-отключение при смерти
        if (player.m_21224_()) {
            deactivate(player, nbt);
        }
    }

    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData data) -> {
                // Resets to 1 only at level 3 or lower, so closing this gate while a higher level
                // is recorded leaves that level alone.
                if (data.getGates() <= 3.0) data.setGates(1.0);
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, data);
            });
        }
    }

    /**
     * Reads the same NBT flag that onStart toggles; a stack without the key reads as inactive.
     */
    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
