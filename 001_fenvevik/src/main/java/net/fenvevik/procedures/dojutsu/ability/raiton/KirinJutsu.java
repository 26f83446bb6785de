/*
 * Implements a hold-to-charge technique. onStart works out a per-cast minimum charge from the
 * player's max chakra and stores it under KEY_MIN_TICKS in persistent data. onTick records the
 * ticks held as KirinCharge. onRelease reads and clears both keys. A release with enough charge
 * resolves a target through getTargetPos, spends chakra, calls the storm setter on a ServerLevel
 * and spawns an EntityKirin aimed at that point. Each failed check sends a tooltip message and
 * returns before anything is spawned.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityKirin;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * <p>The charge duration scales with the player's max chakra at cast time:
 * {@code minTicks = max(15, baseTicks / (1 + ln(max(1, maxChakra / baseCost))))}
 * so players with large chakra pools charge faster. Releasing a full charge
 * starts a thunderstorm and spawns the dragon at the targeted position.
 */
public class KirinJutsu extends AbstractJutsuHandler {

    /**
     * Settings are read from ModConfiguration on every call rather than cached, so each cast sees
     * the current values.
     */
    private static int MIN_CHARGE_TICKS() { return ModConfiguration.RAITON_KIRIN_MIN_CHARGE_TICKS.get(); }
    private static double CHAKRA_COST()   { return ModConfiguration.RAITON_KIRIN_CHAKRA_COST.get();      }
    private static double MAX_RANGE()     { return ModConfiguration.RAITON_KIRIN_MAX_RANGE.get();         }
    /** Duration of the thunderstorm started on release. */
    private static final int STORM_DURATION_TICKS = 400;

    /**
     * Carries the per-cast threshold from onStart to onTick and onRelease; both fall back to
     * MIN_CHARGE_TICKS() when the key is absent.
     */
    private static final String KEY_MIN_TICKS = "KirinMinTicks";

    public KirinJutsu() {
        super("kirin");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        // Compute this cast's speed factor from the player's max chakra.
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);
        // Clamping the cost to at least 1 keeps the division positive. Clamping the ratio to at
        // least 1 keeps the log non-negative, so the factor is never below 1, and a missing
        // capability (0.0 chakra) gives the unscaled MIN_CHARGE_TICKS().
        double baseCost = Math.max(1.0, CHAKRA_COST());
        double ratio = Math.max(1.0, chakra / baseCost);
        // 1 + ln(ratio): at 1x → ×1.0 (no effect), at 148x → ×6.0, at 20 000x → ×10.9
        double speedFactor = 1.0 + Math.log(ratio);
        // With MIN_CHARGE_TICKS() = 100, cost 50 and max chakra 500, the ratio is 10, the factor
        // is 1 + ln 10 ≈ 3.30, and 100 / 3.30 gives 30 ticks. A ratio of 1000 gives about 12.6,
        // which the floor raises to 15.
        int new_min = (int) Math.max(15.0, MIN_CHARGE_TICKS() / speedFactor);
        // The threshold and message are written only when level.f_46443_ is false, yet true is
        // returned either way so the hold continues.
        if (!level.f_46443_) {
            player.getPersistentData().m_128405_(KEY_MIN_TICKS, new_min);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        player.getPersistentData().m_128405_("KirinCharge", ticksUsed);
        int minTicks = player.getPersistentData().m_128441_(KEY_MIN_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MIN_TICKS) : MIN_CHARGE_TICKS();
        // Exact equality makes the ready message fire once, on the tick the threshold is reached.
        if (ticksUsed == minTicks) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
        if (level.f_46443_) return;
        int charged  = player.getPersistentData().m_128451_("KirinCharge");
        int minTicks = player.getPersistentData().m_128441_(KEY_MIN_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MIN_TICKS) : MIN_CHARGE_TICKS();
        // Both keys are removed right after reading and before any check, so no release, failed or
        // not, leaves a stale charge or threshold for the next cast.
        player.getPersistentData().m_128473_("KirinCharge");
        player.getPersistentData().m_128473_(KEY_MIN_TICKS);
        if (charged < minTicks) {
            player.m_5661_(Component.m_237110_("tooltip.fenvevik.kirin.low_charge", minTicks), true);
            return;
        }
        Vec3 targetPos = getTargetPos(player, MAX_RANGE());
        if (targetPos == null) {
            player.m_5661_(Component.m_237110_("tooltip.fenvevik.kirin.no_target", (int) MAX_RANGE()), true);
            return;
        }
        // Chakra is spent only after the charge and target checks pass, so an under-charged or
        // untargeted release costs nothing.
        if (!consumeChakra(player, CHAKRA_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.no_chakra"), true);
            return;
        }
        // Start a thunderstorm before spawning the dragon.
        if (level instanceof ServerLevel sl) {
            // Only a ServerLevel gets the storm call, with STORM_DURATION_TICKS as its length.
            sl.m_8606_(0, STORM_DURATION_TICKS, true, true);
        }
        // The dragon gets the caster and the resolved target. The sound plays at the caster's
        // position at pitch 1.2.
        EntityKirin kirin = new EntityKirin(EntityInit.KIRIN_ENTITY.get(), level, player, targetPos);
        level.m_7967_(kirin);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.DRAGON.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.fire"), true);
    }

    /**
     * Returns an aim point within maxRange, or null. A block hit from the first pick returns the
     * centre of that block's top face; for example, block (10, 64, -3) gives (10.5, 65.0, -2.5).
     * Otherwise a second clip runs from the eye along the look vector, using outline shapes and
     * ignoring fluids. If that clip is not a miss, its exact hit point is returned.
     */
    private static Vec3 getTargetPos(Player player, double maxRange) {
        HitResult hit = player.m_19907_(maxRange, 1.0F, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hit;
            BlockPos bp = blockHit.m_82425_();
            return new Vec3(bp.m_123341_() + 0.5, bp.m_123342_() + 1.0, bp.m_123343_() + 0.5);
        }
        Vec3 look = player.m_20154_();
        Vec3 end  = player.m_146892_().m_82549_(look.m_82490_(maxRange));
        BlockHitResult entityHit = level(player).m_45547_(new ClipContext(
                player.m_146892_(), end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));
        if (entityHit.m_6662_() != HitResult.Type.MISS) return entityHit.m_82450_();
        return null;
    }

    private static Level level(Player p) { return p.m_9236_(); }
}
