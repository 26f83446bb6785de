/*
 * Implements a charged beam. onStart pays CHAKRA_COST_START, spawns the charge marker, and returns
 * true so that onTick runs while the jutsu is held. onTick stores the tick count, capped at
 * MAX_CHARGE, under ChargeStored. onRelease reads that value back, removes the marker and spawns
 * one EntityFalseDarknessBeam whose damage and beam count scale linearly between the MIN and MAX
 * constants.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityFalseDarknessBeam;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ranton: False Darkness (偽りの闇, Itsuwari no Yami).
 * Hold to charge; on release fires a beam. 1–4 beams depending on charge.
 */
public class FalseDarknessJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_START    = 25.0;
    private static final double CHAKRA_COST_PER_TICK = 0.6;

    private static final int   MIN_CHARGE        = 20;
    private static final int   MAX_CHARGE        = 70;
    private static final float DAMAGE_MIN        = 7.5f;
    private static final float DAMAGE_MAX        = 20f;
    private static final int   BEAMS_MIN         = 1;
    private static final int   BEAMS_MAX         = 4;

    public FalseDarknessJutsu() {
        super("false_darkness");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (!consumeChakra(player, CHAKRA_COST_START)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.false_darkness.no_chakra"), true);
            return false;
        }
        if (!level.f_46443_) spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Chakra is requested only when ticksUsed is a multiple of 8, so the drain is 0.6 per
        // eight ticks. When a request fails, m_5810_ is called and ChargeStored keeps its last
        // written value.
        if (ticksUsed % 8 == 0 && !consumeChakra(player, CHAKRA_COST_PER_TICK)) {
            player.m_5810_();
            return;
        }
        // The cap keeps the ratio computed in onRelease at 1 or below, so damage never exceeds
        // DAMAGE_MAX and the beam count never exceeds BEAMS_MAX.
        int charge = Math.min(ticksUsed, MAX_CHARGE);
        stack.m_41784_().m_128405_("ChargeStored", charge);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (!level.f_46443_) {
            int charge = stack.m_41784_().m_128451_("ChargeStored");
            removeChargeMarker(level, player);
            if (charge >= MIN_CHARGE) {
                // Charge 45 gives ratio 25/50 = 0.5, damage 7.5 + 0.5 * 12.5 = 13.75, and beams 1
                // + round(1.5) = 3.
                float ratio = (float)(charge - MIN_CHARGE) / (float)(MAX_CHARGE - MIN_CHARGE);
                float damage = DAMAGE_MIN + ratio * (DAMAGE_MAX - DAMAGE_MIN);
                int beams   = BEAMS_MIN + Math.round(ratio * (BEAMS_MAX - BEAMS_MIN));
                EntityFalseDarknessBeam beam = new EntityFalseDarknessBeam(level, player, damage, beams);
                level.m_7967_(beam);
            } else {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.false_darkness.low_charge"), true);
            }
        }
        // The base release runs after the beam is spawned, and it runs on both sides.
        super.onRelease(level, player, stack);
    }
}
