/*
 * Charged orb technique. onStart either cancels a charge already in progress or pays a start cost
 * and writes per-cast charge limits and a zero charge to persistent data. onTick pays upkeep every
 * tick, records the charge and fires automatically on reaching the upper limit. onRelease fires
 * with whatever charge was stored. Every firing path goes through release, which reads and clears
 * the keys and spawns one orb whose damage scales between the configured bounds. The presence of
 * the upper-limit key marks a charge as live for onTick.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityStormNightOrb;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class StormNightJutsu extends AbstractJutsuHandler {

    /**
     * TAG_CHARGE holds the capped charge in ticks; the two limit keys hold the per-cast bounds
     * computed in onStart.
     */
    private static final String TAG_CHARGE = "SN_Charge";
    private static final String KEY_MIN_TICKS = "SN_MinTicks";
    private static final String KEY_MAX_TICKS = "SN_MaxTicks";

    private static double CHAKRA_COST_START() {
        return ModConfiguration.RANTON_STORM_NIGHT_CHAKRA_START.get();
    }

    private static double CHAKRA_COST_PER_TICK() {
        return ModConfiguration.RANTON_STORM_NIGHT_CHAKRA_PER_TICK.get();
    }

    private static int MIN_CHARGE() {
        return ModConfiguration.RANTON_STORM_NIGHT_MIN_CHARGE.get();
    }

    private static int MAX_CHARGE() {
        return ModConfiguration.RANTON_STORM_NIGHT_MAX_CHARGE.get();
    }

    private static float DAMAGE_MIN() {
        return ModConfiguration.RANTON_STORM_NIGHT_DAMAGE_MIN.get().floatValue();
    }

    private static float DAMAGE_MAX() {
        return ModConfiguration.RANTON_STORM_NIGHT_DAMAGE_MAX.get().floatValue();
    }

    public StormNightJutsu() {
        super("storm_night");
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player))
            return false;
        if (!super.onStart(level, player, stack))
            return false;

        // Повторный клик во время зарядки — отмена без выстрела
        if (cancelIfCharging(level, player)) {
            player.getPersistentData().m_128473_(TAG_CHARGE);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.cancel"), true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST_START())) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.no_chakra"), true);
            return false;
        }

     // Speed scales with current max chakra
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getMaxChakra).orElse(0.0);
        double baseCost = Math.max(1.0, CHAKRA_COST_START());
        double ratio = Math.max(1.0, chakra / baseCost);
        double speedFactor = 1.0 + Math.log(ratio);
        int new_min = (int) Math.max(10, MIN_CHARGE() / speedFactor);
        int new_max = (int) Math.max(25, MAX_CHARGE() / speedFactor);
        if (!level.f_46443_) {
            // Charge starts at 0, so a release before any tick falls under the lower limit (at
            // least 10) and fires nothing.
            player.getPersistentData().m_128405_(TAG_CHARGE, 0);
            player.getPersistentData().m_128405_(KEY_MIN_TICKS, new_min);
            player.getPersistentData().m_128405_(KEY_MAX_TICKS, new_max);
            spawnChargeMarker(level, player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // No upper-limit key means no live charge: either it was never set on this side, or
        // release has already run.
        if (level.f_46443_ || !player.getPersistentData().m_128441_(KEY_MAX_TICKS))
            return;

        // Upkeep is paid every tick here, unlike the 8-tick step of the false darkness beam. When
        // it fails, the charge fires as it stands, with the uncapped ticksUsed as its value.
        if (!consumeChakra(player, CHAKRA_COST_PER_TICK())) {
            release(level, player, stack, ticksUsed);
            return;
        }

        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE();
        // The stored charge is capped at the limit, so onRelease never passes more than maxTicks.
        player.getPersistentData().m_128405_(TAG_CHARGE, Math.min(ticksUsed, maxTicks));
        // Fires on reaching max; release clears the limits, so later ticks do nothing until use
        // ends.
        if (ticksUsed >= maxTicks) {
            // Fires with exactly maxTicks, which gives ratio 1 and DAMAGE_MAX.
            release(level, player, stack, maxTicks);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        int charge = player.getPersistentData().m_128451_(TAG_CHARGE);
        // onRelease passes the stored charge, not the elapsed use time, to release.
        release(level, player, stack, charge);
        super.onRelease(level, player, stack);
    }

    private void release(Level level, Player player, ItemStack stack, int chargeTicks) {
        // All cleanup and spawning are server-only; the client returns without touching the keys.
        if (level.f_46443_) return;

        int minTicks = player.getPersistentData().m_128441_(KEY_MIN_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MIN_TICKS) : MIN_CHARGE();
        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE();

        // The limits are read before the keys are removed; once removed, later ticks see no
        // upper-limit key and return at once.
        removeChargeMarker(level, player);
        player.getPersistentData().m_128473_(TAG_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_TICKS);
        player.getPersistentData().m_128473_(KEY_MAX_TICKS);

        // A charge below the lower limit fires nothing and only shows a message.
        if (chargeTicks < minTicks) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.storm_night.low_charge"), true);
            return;
        }

        // The ratio is clamped to 1 because the upkeep-failure path passes uncapped ticksUsed.
        // With min 10, max 30 and charge 20 the ratio is 0.5, so damage bounds of 4 and 12 give
        // 8.0.
        float ratio = maxTicks > minTicks
                ? Math.min(1.0F, (float)(chargeTicks - minTicks) / (maxTicks - minTicks)) : 1.0F;
        float damage = DAMAGE_MIN() + (DAMAGE_MAX() - DAMAGE_MIN()) * ratio;

        level.m_7967_(new EntityStormNightOrb(level, player, damage));
        // The action bar shows the damage to one decimal place, such as DMG: 8.0, with § colour
        // codes for a grey label and a white value.
        player.m_5661_(Component.m_237113_(String.format("§7DMG: §f%.1f", damage)), true);
    }
}
