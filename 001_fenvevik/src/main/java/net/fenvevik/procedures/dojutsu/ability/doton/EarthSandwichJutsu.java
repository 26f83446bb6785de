/*
 * Runs a charged earth technique in three phases driven by the base handler: onStart checks for a
 * blocked technique and for a charge already running, onTick recomputes the charge window each
 * server tick and shows a stone-particle preview, and onRelease turns the stored charge into a
 * power fraction, spends chakra and spawns one EntityEarthSandwich. Charge state passes between
 * phases only through three integer keys in the player's persistent data. onTick writes these
 * keys, and onRelease reads and then removes them. The spawn point comes from a look ray, which is
 * moved onto a living entity if one is crossed and then dropped onto solid ground.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityEarthSandwich;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Earth Sandwich Jutsu – casts a boulder sandwich at the targeted ground position.
 *
 * Charge time scales logarithmically with max chakra, as in EarthSpearsJutsu:
 *   speedFactor = 1 + ln(maxChakra / min_chakra())
 */
public class EarthSandwichJutsu extends AbstractJutsuHandler {

    /**
     * The three keys hold the current charge and this cast's minimum and maximum charge ticks;
     * onRelease removes all three so the next cast starts without leftover values.
     */
    private static final String KEY_CHARGE = "ESW_Charge";
    private static final String KEY_MIN_CHARGE = "ESW_MinCharge";
    private static final String KEY_MAX_CHARGE = "ESW_MaxCharge";
    /**
     * Each bound is read from configuration on every call rather than cached.
     */
    private static int max_charge_ticks() { return ModConfiguration.EARTH_SANDWICH_MAX_CHARGE.get(); }
    private static int min_charge_ticks() { return ModConfiguration.EARTH_SANDWICH_MIN_CHARGE.get(); }
    private static double min_chakra() { return ModConfiguration.EARTH_SANDWICH_MIN_CHAKRA.get(); }
    private static double max_chakra() { return ModConfiguration.EARTH_SANDWICH_MAX_CHAKRA.get(); }
    private static float min_power() { return ModConfiguration.EARTH_SANDWICH_MIN_POWER.get().floatValue(); }
    private static float max_power() { return ModConfiguration.EARTH_SANDWICH_MAX_POWER.get().floatValue(); }
    private static double range() { return ModConfiguration.EARTH_SANDWICH_RANGE.get(); }

    public EarthSandwichJutsu() {
        super("earth_sandwich");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // A blocked technique fails before anything else, so no charge marker or persistent data
        // is created.
        if (isTechniqueBlocked(player))
            return false;
        // Starting again while a charge is running cancels that charge instead of beginning a new
        // one; the message is sent only on the server side.
        if (cancelIfCharging(level, player)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_(
                        "tooltip.fenvevik.earth_sandwich_delet"), true);
            }
            return false;
        }
        // The base start check runs only after both early exits, and the marker is spawned only
        // when it succeeds, so the marker removal in onRelease pairs with this spawn.
        if (!super.onStart(level, player, stack))
            return false;
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Only the server tracks charge and spawns particles; the client returns at once.
        if (level.f_46443_)
            return;

        // Dynamic charge time based on Max Chakra
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);
        // Clamping the base to 1 avoids division by zero, and clamping the ratio to 1 keeps the
        // logarithm at or above 0, so speedFactor is never below 1 and charge times can only
        // shrink. Example: min chakra 100 and max chakra 272 give a ratio of 2.72, ln ≈ 1, so
        // speedFactor ≈ 2.
        double baseMinChakra = Math.max(1.0, min_chakra());
        double ratio = Math.max(1.0, chakra / baseMinChakra);
        double speedFactor = 1.0 + Math.log(ratio);

        // With speedFactor 2, configured bounds of 40 and 80 ticks become 20 and 40; the floors of
        // 5 and 10 ticks stop very high chakra from making the charge instant.
        int new_min = (int) Math.max(5, min_charge_ticks() / speedFactor);
        int new_max = (int) Math.max(10, max_charge_ticks() / speedFactor);
        // The window is rewritten every tick, so onRelease uses the values from the last tick
        // before release.
        player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);

        // Charge stops growing at the scaled maximum, so holding longer adds no power.
        int charge = Math.min(ticksUsed, new_max);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / max_charge_ticks();

        // A sound plays every seventh tick, with a pitch that rises from 0.5 as progress grows.
        if (ticksUsed % 7 == 0) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.PLAYERS,
                    0.5F, 0.5F + progress * 0.6F);
        }

        // Preview land mass in front of the caster
        Vec3 look = player.m_20154_();
        // The preview point moves from 10 toward 20 blocks along the look direction as progress
        // grows, and the particle count and horizontal spread widen with it.
        Vec3 target = player.m_146892_().m_82549_(look.m_82490_(10.0F + progress * 10.0F));
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50069_.m_49966_());
        for (int i = 0; i < (int)(2 + progress * 5); i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * (1.0F + progress * 3.0F);
            double oy = (level.m_213780_().m_188500_() - 0.5) * 2.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * (1.0F + progress * 3.0F);
            ((ServerLevel) level).m_8767_(stone, target.f_82479_ + ox, target.f_82480_ + oy, target.f_82481_ + oz,
                    1, 0, 0.15, 0, 0.04);
        }

        // The ready message fires only on the exact tick that equals the scaled maximum.
        if (ticksUsed == new_max) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.earth_sandwich_ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_)
            return;

        // The window is read before the keys are removed; removing them before the minimum check
        // means even a too-short charge leaves no stored state.
        int min_charge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int max_charge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        removeChargeMarker(level, player);
        int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
        // Releasing before the scaled minimum casts nothing and spends no chakra.
        if (charge < min_charge)
            return;

        // Power is the fraction of the scaled maximum reached, capped at 1, and it sets the chakra
        // cost linearly between the configured bounds. Example: a charge of 30 out of 40 gives
        // power 0.75, and with bounds of 50 and 150 the cost is 125.
        float power = Math.min(1.0F, (float) charge / max_charge);
        if (!consumeChakra(player, min_chakra() + (max_chakra() - min_chakra()) * power)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        executeSandwich((ServerLevel) level, player, power);
    }

    private void executeSandwich(ServerLevel level, Player player, float power) {
        // Entity power is interpolated the same way from the configured power bounds; from 8
        // upward, the cast sound is louder and higher-pitched.
        float entityPower = min_power() + (max_power() - min_power()) * power;

        Vec3 targetPos = getTargetGroundPosition(player, range());

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12442_, SoundSource.NEUTRAL,
                entityPower >= 8 ? 5.0F : 1.5F,
                entityPower >= 8 ? 1.0F : 0.8F);

        EntityEarthSandwich sandwich = new EntityEarthSandwich(
                EntityInit.EARTH_SANDWICH.get(),
                level, player, targetPos, entityPower);
        level.m_7967_(sandwich);

        // The percentage is truncated, so a power of 0.999 shows as 99.
        player.m_5661_(Component.m_237110_(
                "tooltip.fenvevik.power_percent", (int)(power * 100)), true);
    }

    /**
     * Finds the cast target with a block ray up to maxDistance along the look direction. That
     * point is replaced by the position of the first living, non-spectator entity other than the
     * caster found between the eye and the block hit. The result is then lowered onto solid
     * ground.
     */
    private Vec3 getTargetGroundPosition(LivingEntity caster, double maxDistance) {
        Level level = caster.m_9236_();
        Vec3 eyePos = caster.m_146892_();
        Vec3 lookVec = caster.m_20154_();
        Vec3 traceEnd = eyePos.m_82549_(lookVec.m_82490_(maxDistance));
        ClipContext context = new ClipContext(eyePos, traceEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster);
        BlockHitResult blockHit = level.m_45547_(context);
        // If the ray hits nothing, the full-range end point is used.
        Vec3 targetPos = blockHit.m_6662_() != HitResult.Type.MISS ? blockHit.m_82450_() : traceEnd;

        // The entity search box is the caster's bounding box stretched along the full look range
        // and grown by one block on every side.
        AABB searchBox = caster.m_20191_()
                .m_82369_(lookVec.m_82490_(maxDistance)).m_82400_(1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                level, caster, eyePos, targetPos, searchBox,
                e -> e instanceof LivingEntity && e != caster && !e.m_5833_());
        if (entityHit != null && entityHit.m_82443_() != null)
            targetPos = entityHit.m_82443_().m_20182_();

        // The ground search starts two blocks above the target and steps down until the block
        // below is solid, so a target in the air above a floor ends up on that floor.
        BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos(
                targetPos.f_82479_, targetPos.f_82480_ + 2, targetPos.f_82481_);
        while (mut.m_123342_() > level.m_141937_() &&
               level.m_8055_(mut.m_7495_()).m_280555_() == false) {
            mut.m_122173_(Direction.DOWN);
            // The descent stops at the world's minimum build height, or once it is more than 15
            // blocks below the target's height, so a target over a deep drop stays near its own
            // height.
            if (targetPos.f_82480_ - mut.m_123342_() > 15)
                break;
        }
        // Only the height comes from the block grid; x and z keep the target's exact coordinates.
        return new Vec3(targetPos.f_82479_, mut.m_123342_(), targetPos.f_82481_);
    }
}
