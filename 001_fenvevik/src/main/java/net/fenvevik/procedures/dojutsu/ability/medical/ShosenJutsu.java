/*
 * Heals the player while a use is held. onStart only checks the block state, learning and one
 * tick's worth of chakra. onTick then spends chakra and heals on each server tick until chakra
 * runs out or the use is released.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Shōsen Jutsu — Mystical Palm healing.
 *
 * Hold-to-channel: consumes chakra every tick and heals the player.
 * Stops when chakra runs out.
 */
public class ShosenJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_PER_TICK()    { return ModConfiguration.MEDICAL_SHOSEN_CHAKRA_PER_TICK.get(); }
    private static float  HEAL_PER_TICK()      { return ModConfiguration.MEDICAL_SHOSEN_HEAL_PER_TICK.get().floatValue(); }

    public ShosenJutsu() {
        super("shosen_jutsu");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        // Checks without spending; the first charge comes in onTick.
        if (!hasChakra(player, CHAKRA_PER_TICK())) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Chakra is charged every tick even at full health, because this step comes before the
        // health check.
        if (!consumeChakra(player, CHAKRA_PER_TICK())) {
            // Out of chakra — stop channeling
            player.m_21253_();
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.shosen.chakra_out"), true);
            return;
        }

        // Heal a fixed amount per tick while below max health
        if (player.m_21223_() < player.m_21233_()) {
            // With HEAL_PER_TICK at 0.5, 20 ticks restore 10 health points, which is five hearts.
            player.m_5634_(HEAL_PER_TICK());
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    /**
     * With Integer.MAX_VALUE ticks, the use ends only on release or when chakra runs out.
     */
    @Override public int getDuration() { return Integer.MAX_VALUE; } // hold indefinitely
}
