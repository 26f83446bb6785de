/*
 * Charges a water dragon while the ability is held and launches it on release, with the charge
 * kept in the stack's tag under KEY_CHARGE. onStart pays the start cost and resets the charge to
 * 0, then returns true so onTick runs each tick and records min(ticksUsed, 60), charging more
 * chakra every 10 ticks and spawning particles. onRelease reads and removes the charge, does
 * nothing below MIN_CHARGE_TICKS, and otherwise maps it to a power between 1 and 8 for the spawned
 * EntityWaterDragon.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityWaterDragon;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Water Dragon Jutsu — Suiton
 *
 * Hold RMB to charge: dragon grows from 1 to 8 power over 60 ticks.
 * Release to launch. Charging consumes chakra every 10 ticks.
 */
public class WaterDragonJutsu extends AbstractJutsuHandler {

    private static final int MAX_CHARGE_TICKS = 60;
    private static final int MIN_CHARGE_TICKS = 10;
    private static final double CHAKRA_COST_START = 1400.0;
    private static final double CHAKRA_COST_PER_10 = 5.0;
    private static final float MIN_POWER = 1.0f;
    private static final float MAX_POWER = 8.0f;

    private static final String KEY_CHARGE = "WD_Charge";

    public WaterDragonJutsu() {
        super("water_dragon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) return false;
        // The base onStart is not called; isFullyLearned and chakra alone gate the start.
        if (!hasChakra(player, CHAKRA_COST_START)) return false;

        if (!level.f_46443_) {
            consumeChakra(player, CHAKRA_COST_START);
            // The charge is reset so a value left from an earlier hold cannot carry over.
            stack.m_41784_().m_128405_(KEY_CHARGE, 0);
        }
        return true; // start using / enter loop
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Capping at 60 means holding past MAX_CHARGE_TICKS still records 60, so power stops at
        // MAX_POWER.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        // Drain extra chakra as charge grows
        if (ticksUsed > 0 && ticksUsed % 10 == 0) {
            if (!hasChakra(player, CHAKRA_COST_PER_10)) {
                // not enough — stop charging at current charge
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_COST_PER_10);
        }

        // Continuous charging particles — water swirling around player
        float progress = (float) charge / MAX_CHARGE_TICKS;
        if (level instanceof ServerLevel sl) {
            // progress 0.5 gives 3 + 4 = 7 particles on a ring of radius 1.5 + 0.75 = 2.25; at
            // full charge it is 11 particles at radius 3.
            int count = (int)(3 + progress * 8);
            double rad = 1.5 + progress * 1.5;
            for (int i = 0; i < count; i++) {
                double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
                // Each particle's distance is half to all of rad, so the ring is filled, not a
                // thin line.
                double ox = Math.cos(angle) * rad * (0.5 + sl.m_213780_().m_188500_() * 0.5);
                double oz = Math.sin(angle) * rad * (0.5 + sl.m_213780_().m_188500_() * 0.5);
                double oy = (sl.m_213780_().m_188500_() - 0.5) * 1.5;
                // drift toward player
                double vx = (player.m_20185_() - (player.m_20185_() + ox)) * 0.07;
                double vz = (player.m_20189_() - (player.m_20189_() + oz)) * 0.07;
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                        player.m_20185_() + ox, player.m_20186_() + 1 + oy, player.m_20189_() + oz,
                        1, vx, 0.02, vz, 0.01);
            }
        }

        // Fires once, on the exact tick the charge reaches its cap.
        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.water_shockwave.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) {
            // On the side where level.f_46443_ is true the charge is only removed, so the dragon
            // is spawned once, by the other side.
            stack.m_41784_().m_128473_(KEY_CHARGE);
            return;
        }
        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        // Holds shorter than 10 ticks launch nothing, and the start cost is not returned.
        if (charge < MIN_CHARGE_TICKS) return;

        float progress = (float) charge / MAX_CHARGE_TICKS;
        // Linear mapping: charge 30 gives progress 0.5 and power 1 + 7 * 0.5 = 4.5; charge 60
        // gives 8.
        float power = MIN_POWER + (MAX_POWER - MIN_POWER) * progress;

        EntityWaterDragon dragon = new EntityWaterDragon(level, player, power);
        level.m_7967_(dragon);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11917_, SoundSource.NEUTRAL, 5f, 1f);

        player.m_5661_(
                Component.m_237113_("§f" + String.format("%.1f]", power)), true);
    }

    @Override
    public int getDuration() { return MAX_CHARGE_TICKS + 20; }
}
