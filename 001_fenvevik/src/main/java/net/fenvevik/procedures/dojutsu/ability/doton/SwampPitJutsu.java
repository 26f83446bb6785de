/*
 * Runs a charged earth technique that places a swamp pit where the player is looking. onStart
 * works out this charge's minimum and maximum charge times from the player's maximum chakra and
 * stores them in persistent data. onTick records the capped charge and shows sound and a particle
 * preview. onRelease reads the stored values, clears them, and turns the charge fraction into a
 * chakra cost. createSwamp then spawns the pit entity and immediately applies effects to living
 * entities in range.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntitySwampPit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Doton: Swamp Pit. Charged technique; charge time shrinks with a larger chakra pool and
 * the released power scales radius, damage and chakra cost.
 */
public class SwampPitJutsu extends AbstractJutsuHandler {

    /**
     * Every tuning value is read from the configuration on each call and converted to the type the
     * formulas need.
     */
    private static int max_charge() { return (int) ModConfiguration.SWAMP_PIT_MAX_CHARGE.get(); }
    private static int min_charge() { return (int) ModConfiguration.SWAMP_PIT_MIN_CHARGE.get(); }
    private static double min_chakra() { return ModConfiguration.SWAMP_PIT_MIN_CHAKRA.get(); }
    private static double max_chakra() { return ModConfiguration.SWAMP_PIT_MAX_CHAKRA.get(); }
    private static int min_radius() { return (int) ModConfiguration.SWAMP_PIT_MIN_RADIUS.get(); }
    private static int max_radius() { return (int) ModConfiguration.SWAMP_PIT_MAX_RADIUS.get(); }
    private static float min_damage() { return ModConfiguration.SWAMP_PIT_MIN_DAMAGE.get().floatValue(); }
    private static float max_damage() { return ModConfiguration.SWAMP_PIT_MAX_DAMAGE.get().floatValue(); }
    /**
     * These keys carry the running charge and this charge's limits from onStart through onTick to
     * onRelease, which removes them.
     */
    private static final String KEY_CHARGE     = "SP_Charge";
    private static final String KEY_MIN_CHARGE = "SP_MinCharge";
    private static final String KEY_MAX_CHARGE = "SP_MaxCharge";
    Component message;

    public SwampPitJutsu() { super("swamp_pit"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) return false;
        // The player's maximum chakra pool, not current chakra, sets the charge speed; with no
        // capability it counts as 0.
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(n -> n.getMaxChakra()).orElse(0.0);
        double baseMinChakra = Math.max(1.0, min_chakra());
        // The ratio is floored at 1, so a pool at or below the minimum cost leaves the charge
        // times unchanged. For example, a pool of 200 against a minimum of 50 gives ratio 4 and
        // factor 1 + ln 4 ≈ 2.39, so a maximum of 60 becomes 25 ticks and a minimum of 20 becomes
        // 8.
        double ratio = Math.max(1.0, chakra / baseMinChakra);
        double speedFactor = 1.0 + Math.log(ratio);
        // The floors of 5 and 10 ticks keep a very large pool from making the charge near instant.
        int new_min = (int) Math.max(5, min_charge() / speedFactor);
        int new_max = (int) Math.max(10, max_charge() / speedFactor);
        // The limits are stored before the cancel check and super.onStart, so the values onTick
        // and onRelease read always belong to the current attempt.
        player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);
        if (cancelIfCharging(level, player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.swamp_pit.cancel"), true);
            return false;
        }
        if (!super.onStart(level, player, stack)) return false;
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        // The stored charge stops at the maximum, so holding longer raises neither power nor cost.
        int charge = Math.min(ticksUsed, maxCharge);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / maxCharge;
        if (ticksUsed % 8 == 0) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12388_, SoundSource.PLAYERS, 0.4F, 0.6F + progress * 0.4F);
        }
        // Preview particles in the target area
        Vec3 look = player.m_20154_();
        // The preview sits 5 blocks ahead at zero progress and 15 at full charge. It spawns one to
        // four bursts, spread up to ±2 blocks at full charge.
        Vec3 front = player.m_20182_().m_82549_(look.m_82490_(5.0f + progress * 10.0f));
        for (int i = 0; i < (int)(1 + progress * 3); i++) {
            ((ServerLevel) level).m_8767_(ParticleTypes.f_123769_,
                    front.f_82479_ + (level.m_213780_().m_188500_() - 0.5) * progress * 4.0,
                    front.f_82480_ + 0.5,
                    front.f_82481_ + (level.m_213780_().m_188500_() - 0.5) * progress * 4.0,
                    2, 0.2, 0.1, 0.2, 0.05);
        }
        // The exact match shows the ready message once, on the tick the charge reaches its
        // maximum.
        if (ticksUsed == maxCharge)
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.swamp_pit.ready"), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        removeChargeMarker(level, player);
        // The values are read first and the keys removed afterwards, so no charge leaks into the
        // next use even when this release does nothing.
        int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
        // A release before the minimum charge returns without any cost or effect.
        if (charge < minCharge) return;
        float power = Math.min(1.0f, (float) charge / maxCharge);
        // The cost is linear in power. For example, with a minimum of 20, a maximum of 80 and
        // power 0.5, the cost is 50.
        if (!consumeChakra(player, min_chakra() + (max_chakra() - min_chakra()) * power)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundInit.SWAMP_PIT.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
            return;
        }
        createSwamp((ServerLevel) level, player, power);
    }

    private void createSwamp(ServerLevel level, Player player, float power) {
        Vec3 look = player.m_20154_();
        // Step along the look direction to find the target ground
        Vec3 eyePos = player.m_146892_();
        BlockPos targetPos = null;
        // Stepping 0.5 blocks from 1 to 50 blocks out, the first position whose block is not air
        // becomes the target, so a pit can land on a wall or ceiling as well as on the ground.
        for (double d = 1.0; d <= 50.0; d += 0.5) {
            BlockPos bp = BlockPos.m_274446_(eyePos.m_82549_(look.m_82490_(d)));
            if (!level.m_8055_(bp).m_60795_()) { targetPos = bp; break; }
        }
        if (targetPos == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.swamp_pit.no_surface"), true);
            return;
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12388_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Spawn the swamp pit entity
        int radius = min_radius() + Math.round(power * (max_radius() - min_radius()));
        float damage = min_damage() + (max_damage() - min_damage()) * power;
        EntitySwampPit swampPit = new EntitySwampPit(EntityInit.EARTH_SWAMP_PIT.get(), level, player, targetPos, radius, damage);
        level.m_7967_(swampPit);
        // Apply effects in range immediately
        Vec3 center = Vec3.m_82512_(targetPos);
        // The box extends one block past the radius sideways and from 1 below to 3 above the
        // centre. The distance test below cuts away its corners; with er 5, an entity offset by
        // (3, 4) is hit (distance 5) but one at (4, 4) is not (about 5.66).
        double er = radius + 1.0;
        int dur = (int)(100 + power * 200); // 5 s to 15 s
        AABB box = new AABB(center.f_82479_ - er, center.f_82480_ - 1, center.f_82481_ - er,
                             center.f_82479_ + er, center.f_82480_ + 3, center.f_82481_ + er);
        // The caster is passed as the entity to leave out of the query.
        for (Entity e : level.m_45933_(player, box)) {
            if (e instanceof LivingEntity living) {
                double dist = Math.sqrt(Math.pow(e.m_20185_() - center.f_82479_, 2) + Math.pow(e.m_20189_() - center.f_82481_, 2));
                if (dist <= er) {
                    // Both effects share the power-based duration; the first uses amplifier 2 and
                    // the second amplifier 1.
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 2));
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, 1));
                }
            }
        }
        // Visual particle ring
        for (int i = 0; i < 20; i++) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            // The spread is uniform in distance, so particles gather toward the centre rather than
            // forming an even disc.
            double spread = level.m_213780_().m_188500_() * radius;
            level.m_8767_(ParticleTypes.f_123769_,
                    center.f_82479_ + Math.cos(angle) * spread, center.f_82480_ + 0.5, center.f_82481_ + Math.sin(angle) * spread,
                    3, 0.2, 0.1, 0.2, 0.06);
        }
        // The action-bar text reports power as a whole percentage and the integer radius; power
        // 0.5 with radius 4 prints 50% and r=4.
        player.m_5661_(Component.m_237113_(String.format("§f[%.0f%%, r=%d]", power * 100, radius)), true);
    }
}
