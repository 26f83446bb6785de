package net.fenvevik.procedures.dojutsu.ability.katon;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityAshCloud;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Hiding in Ash Jutsu — creates an ash cloud at the caster's position and makes the caster invisible.
 * Press again to explode the cloud.
 *
 * Mechanics:
 * - Charges up to {@code hiding_in_ash.max_charge_ticks}, shortened for players with a larger chakra pool.
 * - Requires at least {@code min_charge_ticks} to create cloud.
 * - Charge radius scales from min_radius to max_radius.
 * - Caster gets invisibility for 300 ticks (15 seconds).
 * - Pressing again while an owned cloud exists explodes it instead of starting a new charge.
 * - Chakra cost scales from min_chakra to max_chakra with charge.
 *
 * Visual: ASH particles at mouth during charge.
 */
public class HidingInAshJutsu extends AbstractJutsuHandler {

    // --- Constantes de chave para NBT ---
    private static final String KEY_CHARGE = "HIA_ChargeTicks";
    /**
     * Written true on cast and removed on release. The explode path relies on the entity search,
     * not this flag.
     */
    private static final String KEY_CLOUD = "HIA_CloudActive";
    private static final String KEY_MIN_CHARGE = "HIA_MinCharge";
    /**
     * This key is shared by onStart, onTick and onRelease. Renaming it requires changing all
     * three, or onTick reads 0.
     */
    private static final String KEY_MAX_CHARGE = "HIA_MaxChargeTicks";

    // --- Configurações ---

    private static int max_charge(){
        return ModConfiguration.KATON_HIDING_IN_ASH_MAX_CHARGE_TICKS.get();
    }

    private static int min_charge(){
        return  ModConfiguration.KATON_HIDING_IN_ASH_MIN_CHARGE_TICKS.get();
    }

    private static float min_radius(){
        return ModConfiguration.KATON_HIDING_IN_ASH_MIN_RADIUS.get().floatValue();
    }

    private static float max_radius(){
        return ModConfiguration.KATON_HIDING_IN_ASH_MAX_RADIUS.get().floatValue();
    }

    private static double min_chakra(){
        return ModConfiguration.KATON_HIDING_IN_ASH_MIN_CHAKRA.get();
    }

    private static double max_chakra(){
        return ModConfiguration.KATON_HIDING_IN_ASH_MAX_CHAKRA.get();
    }

    public HidingInAshJutsu() {
        super("hiding_in_ash");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        // The blocked check runs before super.onStart, so a blocked player can neither charge nor
        // detonate an existing cloud.
        if (isTechniqueBlocked(player)) return false;

        if (super.onStart(level, player, stack)) {
            // Scaling by total chakra: larger pool = faster charge
            double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .map(NinjaData::getMaxChakra)
                    .orElse(0.0);
            // Despite its name, this divisor is the configured max chakra cost, floored at 1 so a
            // zero config value never divides by zero. Pools below it leave the speed factor at
            // 1.0.
            double baseMinChakra = Math.max(1, max_chakra());
            double ratio = Math.max(1.0, chakra / baseMinChakra);
            double speedFactor = 1.0 + Math.log(ratio);

            // Scaled charge thresholds
            int new_min = (int) Math.max(5, min_charge() / speedFactor);
            // Thresholds are scaled once here, unlike the fireball which rescales every tick. The
            // floor of 10 keeps the progress divisor in onTick nonzero.
            int new_max = (int) Math.max(10, max_charge() / speedFactor);
            // Thresholds are stored even when the press goes on to detonate. Those keys then stay
            // until the next release clears them.
            player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
            player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);

            // If a cloud is already active, explode it instead of starting new charge
            List<EntityAshCloud> clouds = findClouds(level, player);
            // A second press detonates existing clouds rather than stacking a new one. Only clouds
            // within 64 blocks that are not already exploding count.
            if (!clouds.isEmpty()) {
                // Explode all player's clouds
                clouds.forEach(EntityAshCloud::explode);

                // Mark the cloud as no longer active
                player.getPersistentData().m_128379_(KEY_CLOUD, false);

                player.m_5661_(
                        net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.hiding_in_ash.explode"),
                        true);
                // Returning false after the explosion means no use-item sequence starts, so onTick
                // and onRelease do not run for this press.
                return false;  // Don't start new charge
            }

            // Start the charge sequence
            player.m_6672_(player.m_7655_());
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Max charge was scaled and stored in onStart
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);

        // If onStart was skipped, maxCharge reads 0, and the progress below becomes NaN or
        // infinite.
        int charge = Math.min(ticksUsed, maxCharge);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);

        // Progress 0.0 to 1.0
        float progress = (float) charge / maxCharge;

        // Charging particles at mouth
        {
            double x = player.m_20185_();
            double z = player.m_20189_();
            double y = player.m_20186_() + player.m_20192_() - 0.12;
            Vec3 lookVec = player.m_20154_();
            double offset = 0.25;
            double mouthX = x + lookVec.f_82479_ * offset;
            double mouthY = y + lookVec.f_82480_ * offset;
            double mouthZ = z + lookVec.f_82481_ * offset;
            ((ServerLevel) level).m_8767_(net.fenvevik.init.ParticleInit.ASH.get(),
                    mouthX, mouthY, mouthZ, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // Charging sound every 10 ticks
        if (ticksUsed % 10 == 0) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11936_,
                    net.minecraft.sounds.SoundSource.PLAYERS,
                    0.3F, 0.5F + progress * 0.5F);
        }

        // Notify at full charge
        if (ticksUsed == maxCharge) {
            player.m_5661_(
                    net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.hiding_in_ash.ready"),
                    true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        int chargeTicks = player.getPersistentData().m_128451_(KEY_CHARGE);

        player.getPersistentData().m_128473_(KEY_CHARGE);
        // The active flag is removed on every release, even one that only cancels. It is set again
        // only after a successful cast.
        player.getPersistentData().m_128473_(KEY_CLOUD);
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);

        // Cancel if charge was too short
        if (chargeTicks < minCharge) {
            // The scaled minimum was stored in onStart, so the minimum cannot change mid-charge.
            return;
        }

        // Calculate power (0.0 to 1.0)
        float chargePower = Math.min(1.0F, (float) chargeTicks / maxCharge);

        // Consume chakra
        double chakraCost = min_chakra() + (max_chakra() - min_chakra()) * chargePower;
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(
                    net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.hiding_in_ash.no_chakra"),
                    true);
            return;
        }

        // Create ash cloud at feet
        float radius = min_radius() + (max_radius() - min_radius()) * chargePower;
        net.fenvevik.entity.jutsu.EntityAshCloud cloud = new net.fenvevik.entity.jutsu.EntityAshCloud(
                level, player.m_20185_(), player.m_20186_(), player.m_20189_(), player, radius);
        level.m_7967_(cloud);

        // Invisibility effect
        player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19609_,
                300, 0, false, false));

        player.getPersistentData().m_128379_(KEY_CLOUD, true);

        // Sound
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                net.minecraft.sounds.SoundEvents.f_11874_,
                net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 0.5F);
    }

    /**
     * Finds all EntityAshCloud entities owned by the player within 64 blocks that are not already exploding.
     */
    private List<EntityAshCloud> findClouds(Level level, Player player) {
        // The search box is the player's bounding box grown by 64 on each side. A cloud farther
        // away is neither found nor exploded, so a new one can be cast.
        return level.m_6443_(EntityAshCloud.class,
                player.m_20191_().m_82400_(64),
                c -> player.m_20148_().equals(c.getOwnerUUID()) && !c.isExploding());
    }
}
