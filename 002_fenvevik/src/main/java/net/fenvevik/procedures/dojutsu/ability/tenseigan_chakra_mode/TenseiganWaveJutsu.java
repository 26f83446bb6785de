/*
 * Charges and releases a Tenseigan wave whose size scales with how long the use is held. onStart
 * checks learning and 3000 chakra, spends it and places a charge marker. onTick, when f_46443_ is
 * false, stores the tick count in the stack's WaveCharge tag, takes 50 chakra on every fifth tick
 * and shows progress as a percentage of 60 ticks. onRelease removes the marker, reads and clears
 * WaveCharge, refuses below 10 ticks, and otherwise spawns an EntityTenseiganWave one unit ahead
 * with its length and half width interpolated from the charge.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityTenseiganWave;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class TenseiganWaveJutsu extends AbstractJutsuHandler {

    private static final int   MIN_CHARGE    = 10;
    private static final int   MAX_CHARGE    = 60;
    private static final double MIN_LENGTH   = 2.0;
    private static final double MAX_LENGTH   = 8.0;
    private static final double MIN_HALF_WIDTH = 0.5;
    private static final double MAX_HALF_WIDTH = 2.0;
    private static final float  MAX_DAMAGE   = 800.0f;
    private static final float  MIN_DAMAGE   = 300.0f;
    private static final double CHAKRA_START = 3000.0;
    /**
     * Applied as 5 × 10 = 50 on every fifth tick.
     */
    private static final double CHAKRA_PER_TICK = 10.0;

    public TenseiganWaveJutsu() { super("tenseigan_wave"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_START);
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        stack.m_41784_().m_128405_("WaveCharge", ticksUsed);

        if (ticksUsed % 5 == 0) {
            if (!hasChakra(player, CHAKRA_PER_TICK * 5)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK * 5);
        }

        // Example: tick 30 of 60 shows 50 percent, and from tick 60 on it stays at 100.
        float progress = Math.min(ticksUsed / (float) MAX_CHARGE, 1.0f);
        player.m_5661_(
            Component.m_237110_("tooltip.fenvevik.tenseigan_wave.charging",
                new Object[]{(int)(progress * 100)}), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);

        int charge = stack.m_41784_().m_128451_("WaveCharge");
        stack.m_41784_().m_128473_("WaveCharge");

        // Below 10 ticks nothing spawns, even though the 3000 start chakra is already spent.
        if (charge < MIN_CHARGE) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.tenseigan_wave.low_charge"), true);
            return;
        }

        // Linear blend: a charge of 35 gives t = 35/60 ≈ 0.583, length 2 + 0.583 × 6 = 5.5 and
        // half width 0.5 + 0.583 × 1.5 = 1.375; a charge of 60 or more gives 8 and 2.
        float  t         = Math.min(charge / (float) MAX_CHARGE, 1.0f);
        double length    = MIN_LENGTH + t * (MAX_LENGTH - MIN_LENGTH);
        double halfWidth = MIN_HALF_WIDTH + t * (MAX_HALF_WIDTH - MIN_HALF_WIDTH);

        // Спавним снаряд
        Vec3 spawnPos = player.m_146892_()
            .m_82549_(player.m_20154_().m_82490_(1.0));

        EntityTenseiganWave wave =
            new EntityTenseiganWave(
                EntityInit.TENSEIGAN_WAVE.get(), level);
        // The damage bounds are passed as fixed values of 800 and 300 whatever the charge; only
        // the length and half width depend on it.
        wave.init(player, spawnPos, player.m_20154_(),
            length, halfWidth, MAX_DAMAGE, MIN_DAMAGE);
        level.m_7967_(wave);
        player.m_5661_(
            Component.m_237115_("tooltip.fenvevik.tenseigan_wave.fired"), true);
    }

    @Override public int getDuration() { return 72000; }
}
