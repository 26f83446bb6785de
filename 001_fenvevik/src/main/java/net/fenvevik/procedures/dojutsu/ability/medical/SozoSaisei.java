package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Sōzō Saisei — regeneration.
 *
 * Hold-to-use: heals the player per tick while holding.
 *
 * Chakra cost per tick taken from pool. Stops when chakra empty.
 * Cannot be cast if chakra < 10x per-tick cost (anti-spam).
 */
public class SozoSaisei extends AbstractJutsuHandler {

    private static double CHAKRA_PER_TICK() { return ModConfiguration.MEDICAL_SOZO_SAISEI_CHAKRA_PER_TICK.get(); }
    private static float  HEAL_PER_TICK()   { return ModConfiguration.MEDICAL_SOZO_SAISEI_HEAL_PER_TICK.get().floatValue(); }

    public SozoSaisei() {
        super("sozo_saisei");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        if (!isFullyLearned(player)) return false;

        // Anti-spam: require 10x per-tick chakra
        if (!hasChakra(player, CHAKRA_PER_TICK() * 10)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.sozo.not_enough"), true);
            return false;
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        if (!consumeChakra(player, CHAKRA_PER_TICK())) {
            // Stopping the use here prevents further ticks from trying to spend chakra from an
            // empty pool.
            player.m_21253_();
            return;
        }

        // Chakra is spent even at full health. Particles show only while healing actually happens,
        // on even ticks.
        if (player.m_21223_() < player.m_21233_()) {
            player.m_5634_(HEAL_PER_TICK());
            // Visual: regen particles every other tick
            if (ticksUsed % 2 == 0) {
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123748_,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        5, 0.3, 1.0, 0.3, 0.1);
            }
        }
    }
}
