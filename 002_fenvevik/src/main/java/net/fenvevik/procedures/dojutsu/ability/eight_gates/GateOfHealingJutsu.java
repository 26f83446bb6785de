/*
 * Instant heal on a cooldown. A single press, allowed only while GateOfDiscoveryJutsu is active on
 * the same stack, spends 40 chakra, restores 8 health, applies a regeneration effect at amplifier
 * 1 for 80 ticks and sets a 200-tick cooldown. All checks run in order before anything is spent,
 * onStart returns false in every path, onTick and onRelease are empty, and tickCooldown counts the
 * cooldown down.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Врата Лечения
 * Мгновенное восстановление 4 сердец + Регенерация II 4 сек.
 * КД 10 сек, требует открытых Врат Открытия.
 */
public class GateOfHealingJutsu extends AbstractJutsuHandler {

    private static final String KEY           = "gateofhealing";
    private static final String NBT_COOLDOWN  = "Gate2_Cooldown";
    private static final double CHAKRA_COST   = 40.0;
    private static final float  INSTANT_HEAL  = 8.0f;  // 4 сердца
    private static final int    REGEN_DURATION = 80;   // 4 сек
    private static final int    COOLDOWN_TICKS = 200;  // 10 сек

    public GateOfHealingJutsu() { super(KEY); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (!GateOfDiscoveryJutsu.isActive(stack)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("network.fenvevik.dojutsu.gate_of_healing.back"), true);
            return false;
        }
        CompoundTag nbt = stack.m_41784_();
        int cd = nbt.m_128451_(NBT_COOLDOWN);
        // The remaining time is shown in whole seconds rounded up: 200 ticks gives 11.
        if (cd > 0) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_(String.format("network.fenvevik.dojutsu.gate_of_healing.culdaun", cd / 20 + 1)), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.no_chakra"), true);
            return false;
        }
        // The client returns here after running the same checks, so chakra, healing and the
        // cooldown are applied on the server only.
        if (level.f_46443_) return false;

        consumeChakra(player, CHAKRA_COST);

        // Мгновенное лечение
        player.m_5634_(INSTANT_HEAL);

        // Регенерация II
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, REGEN_DURATION, 1, false, true));

        ModEvents.giveAdvancement(player, "taijutsu/gates_2");
        // The cooldown is written only after the heal and the effect have been applied.
        nbt.m_128405_(NBT_COOLDOWN, COOLDOWN_TICKS);
        player.m_9236_().m_7605_(player, (byte) 18);
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    /**
     * Same countdown as the other gates under its own key: one step per call, never below zero.
     */
    public static void tickCooldown(CompoundTag nbt) {
        int cd = nbt.m_128451_(NBT_COOLDOWN);
        if (cd > 0) nbt.m_128405_(NBT_COOLDOWN, cd - 1);
    }
}
