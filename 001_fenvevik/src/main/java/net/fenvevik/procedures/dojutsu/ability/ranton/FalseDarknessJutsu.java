/*
 * Charged beam technique driven by the item-use cycle. onStart pays a start cost and stores
 * per-cast charge limits in persistent data. onTick pays upkeep every 8 ticks and records the
 * charge, capped at the upper limit. onRelease reads and clears those keys and, if the charge
 * reached the lower limit, spawns one beam entity whose damage and beam count scale with the
 * charge. The three keys are the state shared between these calls, and they are written only on
 * the server.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityFalseDarknessBeam;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FalseDarknessJutsu extends AbstractJutsuHandler {

    /**
     * Persistent-data keys for the per-cast lower and upper charge limits and for the capped
     * charge; onRelease removes all three.
     */
    private static final String KEY_MIN_TICKS = "FD_MinTicks";
    private static final String KEY_MAX_TICKS = "FD_MaxTicks";
    private static final String KEY_CHARGE = "ChargeStored";

    private static double CHAKRA_COST_START() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_CHAKRA_START.get();
    }

    private static double CHAKRA_COST_PER_TICK() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_CHAKRA_PER_TICK.get();
    }

    private static int MIN_CHARGE() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_MIN_CHARGE.get();
    }

    private static int MAX_CHARGE() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_MAX_CHARGE.get();
    }

    private static float DAMAGE_MIN() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_DAMAGE_MIN.get().floatValue();
    }

    private static float DAMAGE_MAX() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_DAMAGE_MAX.get().floatValue();
    }

    private static int BEAMS_MIN() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_BEAMS_MIN.get();
    }

    private static int BEAMS_MAX() {
	return ModConfiguration.RANTON_FALSE_DARKNESS_BEAMS_MAX.get();
    }

    public FalseDarknessJutsu() {
	super("false_darkness");
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
	if (isTechniqueBlocked(player)) return false;
	if (!super.onStart(level, player, stack))
	    return false;

	if (!consumeChakra(player, CHAKRA_COST_START())) {
	    if (!level.f_46443_)
		player.m_5661_(Component.m_237115_("tooltip.fenvevik.false_darkness.no_chakra"), true);
	    return false;
	}

	// Speed scales with current max chakra
	double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getMaxChakra).orElse(0.0);
	// The cost is floored at 1 so the division stays finite when the configured start cost is 0.
	double baseCost = Math.max(1.0, CHAKRA_COST_START());
	double ratio = Math.max(1.0, chakra / baseCost);
	double speedFactor = 1.0 + Math.log(ratio);
	// The floors of 10 and 25 ticks bound how short the charge can become.
	int new_min = (int) Math.max(10, MIN_CHARGE() / speedFactor);
	int new_max = (int) Math.max(25, MAX_CHARGE() / speedFactor);
	if (!level.f_46443_) {
	    player.getPersistentData().m_128405_(KEY_MIN_TICKS, new_min);
	    player.getPersistentData().m_128405_(KEY_MAX_TICKS, new_max);
	    spawnChargeMarker(level, player);
	}
	return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
	if (level.f_46443_)
	    return;

	// Periodic upkeep (every 8 ticks = every 0.4s)
	if (ticksUsed % 8 == 0) {
	    if (!consumeChakra(player, CHAKRA_COST_PER_TICK())) {
		player.m_5810_(); // force release at current charge
		return;
	    }
	}

	// Falls back to the configured maximum when the key is absent. Charge stops growing at the
	// limit, so holding longer adds nothing.
	int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
		? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE();
	int charge = Math.min(ticksUsed, maxTicks);
	player.getPersistentData().m_128405_(KEY_CHARGE, charge);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
	if (!level.f_46443_) {
	    int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
	    int minTicks = player.getPersistentData().m_128441_(KEY_MIN_TICKS)
		    ? player.getPersistentData().m_128451_(KEY_MIN_TICKS) : MIN_CHARGE();
	    int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
		    ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE();

	    removeChargeMarker(level, player);
	    // The keys are cleared before the charge check, so a cast that fails for low charge leaves
	    // no state behind.
	    player.getPersistentData().m_128473_(KEY_CHARGE);
	    player.getPersistentData().m_128473_(KEY_MIN_TICKS);
	    player.getPersistentData().m_128473_(KEY_MAX_TICKS);

	    if (charge >= minTicks) {
		// Linear interpolation between the limits: min 18, max 45 and charge 36 give ratio 18/27 ≈
		// 0.67, two thirds of the way from DAMAGE_MIN to DAMAGE_MAX. Equal limits count as full
		// charge, which avoids dividing by zero, and because the stored charge is already capped
		// the ratio stays within 0..1.
		float ratio = maxTicks > minTicks
			? (float)(charge - minTicks) / (maxTicks - minTicks) : 1.0F;
		float damage = DAMAGE_MIN() + ratio * (DAMAGE_MAX() - DAMAGE_MIN());
		// Beam count is rounded to a whole number: ratio 0.67 with a range of 3 to 6 gives 3 +
		// round(2.0) = 5.
		int beams = BEAMS_MIN() + Math.round(ratio * (BEAMS_MAX() - BEAMS_MIN()));
		EntityFalseDarknessBeam beam = new EntityFalseDarknessBeam(level, player, damage, beams);
		level.m_7967_(beam);
	    } else {
		player.m_5661_(Component.m_237115_("tooltip.fenvevik.false_darkness.low_charge"), true);
	    }
	}
	// The base release runs on both sides, after the server-side cleanup.
	super.onRelease(level, player, stack);
    }
}
