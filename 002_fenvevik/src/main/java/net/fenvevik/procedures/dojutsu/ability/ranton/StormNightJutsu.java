/*
 * Implements a charged orb. onStart either cancels a charge already in progress through
 * cancelIfCharging, or pays CHAKRA_COST_START, writes SN_Charge = 0 and spawns the marker. While
 * SN_Charge exists, onTick takes CHAKRA_COST_PER_TICK every tick and stores the tick count, capped
 * at MAX_CHARGE. release removes the tag before deciding whether to spawn an EntityStormNightOrb.
 * Release happens when chakra runs out, when MAX_CHARGE is reached, or when the jutsu is let go.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityStormNightOrb;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ranton: Storm Night (嵐の夜, Arashi no Yoru).
 * Hold to charge; on release, spawns an orb whose damage scales with charge.
 */
public class StormNightJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_START    = 60.0;
    private static final double CHAKRA_COST_PER_TICK = 2.0;

    private static final int   MIN_CHARGE        = 20;
    private static final int   MAX_CHARGE        = 50;
    private static final float DAMAGE_MIN        = 18f;
    private static final float DAMAGE_MAX        = 35f;

    private static final String TAG_CHARGE = "SN_Charge";

    public StormNightJutsu() {
        super("storm_night");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        // The cancel path removes SN_Charge, so onTick stops at its presence check and no further
        // chakra is drained.
        if (cancelIfCharging(level, player)) {
            stack.m_41784_().m_128473_(TAG_CHARGE);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.cancel"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST_START)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.no_chakra"), true);
            return false;
        }
        if (!level.f_46443_) {
            stack.m_41784_().m_128405_(TAG_CHARGE, 0);
            spawnChargeMarker(level, player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // The tag is missing once a release or cancel has run, and that is what stops the drain
        // for the rest of the hold.
        if (!stack.m_41784_().m_128441_(TAG_CHARGE)) return;
        if (!consumeChakra(player, CHAKRA_COST_PER_TICK)) {
            // When chakra runs out, the orb is fired using the ticks reached so far. It still
            // fails if that is below MIN_CHARGE.
            release(level, player, stack, ticksUsed);
            return;
        }
        stack.m_41784_().m_128405_(TAG_CHARGE, Math.min(ticksUsed, MAX_CHARGE));
        // Passing MAX_CHARGE rather than ticksUsed pins the ratio at exactly 1 for an automatic
        // release.
        if (ticksUsed >= MAX_CHARGE) release(level, player, stack, MAX_CHARGE);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        int charge = stack.m_41784_().m_128451_(TAG_CHARGE);
        release(level, player, stack, charge);
        super.onRelease(level, player, stack);
    }

    private void release(Level level, Player player, ItemStack stack, int chargeTicks) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);
        // The tag is removed before the MIN_CHARGE check, so a release that is too short also ends
        // the charge.
        stack.m_41784_().m_128473_(TAG_CHARGE);
        if (chargeTicks < MIN_CHARGE) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.low_charge"), true);
            return;
        }
        // Math.min keeps the ratio at 1 when chargeTicks is above MAX_CHARGE. For example, 35
        // ticks gives 15/30 = 0.5 and damage 18 + 0.5 * 17 = 26.5.
        float ratio  = Math.min(1f, (float)(chargeTicks - MIN_CHARGE) / (float)(MAX_CHARGE - MIN_CHARGE));
        float damage = DAMAGE_MIN + ratio * (DAMAGE_MAX - DAMAGE_MIN);
        level.m_7967_(new EntityStormNightOrb(level, player, damage));
        // The orb's damage is reported with one decimal, so the 35-tick case shows 26.5.
        player.m_5661_(Component.m_237113_(String.format("§7DMG: §f%.1f", damage)), true);
    }
}
