package net.fenvevik.procedures.dojutsu.ability.katon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Great Fireball Jutsu (Gokakyū no Jutsu) — fires a large fireball projectile.
 *
 * Mechanics:
 * - Charge up to {@code great_fireball.max_charge_ticks}, shortened for players with a larger chakra pool.
 * - Requires at least {@code min_charge_ticks} to fire.
 * - Fireball power and launch speed scale with charge fraction.
 * - Chakra cost scales from min_chakra to max_chakra with charge.
 *
 * Visual: KATON_CASTER particles at mouth during charge, fireball projectile on release.
 */
public class GreatFireballJutsu extends AbstractJutsuHandler {

    // --- Constantes de chave para NBT ---
    private static final String KEY_CHARGE = "GFB_ChargeTicks";
    private static final String KEY_MIN_CHARGE = "GFB_MinCharge";
    private static final String KEY_MAX_CHARGE = "GFB_MaxCharge";

    // --- Configurações ---

    private static int max_charge(){
        return ModConfiguration.KATON_GREAT_FIREBALL_MAX_CHARGE_TICKS.get();
    }

    private static int min_charge(){
        return ModConfiguration.KATON_GREAT_FIREBALL_MIN_CHARGE_TICKS.get();
    }

    private static double min_chakra(){
        return ModConfiguration.KATON_GREAT_FIREBALL_MIN_CHAKRA.get();
    }

    private static double max_chakra(){
        return ModConfiguration.KATON_GREAT_FIREBALL_MAX_CHAKRA.get();
    }

    public GreatFireballJutsu() {
        super("great_fireball");
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) level;

        // Scaling by total chakra: larger pool = faster charge
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(net.fenvevik.world.cap.NinjaData::getMaxChakra)
                .orElse(0.0);
        // Despite its name, this divisor is the configured max chakra cost, floored at 1 so a zero
        // or negative config value never divides by zero.
        double baseMinChakra = Math.max(1, max_chakra());
        // Clamping at 1.0 means players whose pool is below the divisor charge at normal speed
        // rather than faster than a smaller factor would allow, since log of a ratio below 1 is
        // negative.
        double ratio = Math.max(1.0, chakra / baseMinChakra);
        // Growth is logarithmic, so doubling the pool does not halve charge time. Example: pool
        // 300 with divisor 100 gives ratio 3 and factor 1 + ln 3 ≈ 2.10.
        double speedFactor = 1.0 + Math.log(ratio);

        // Scaled charge thresholds
        int new_min = (int) Math.max(5, min_charge() / speedFactor);
        // Floors of 5 and 10 ticks keep both thresholds positive, so the division by new_max below
        // never divides by zero. Example: max_charge 60 with factor 2.10 gives 28 ticks.
        int new_max = (int) Math.max(10, max_charge() / speedFactor);
        // Thresholds are recomputed every tick and stored so onRelease judges the charge by the
        // same scaled values, even if the pool changes while holding.
        player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);

        // Ticks beyond new_max are not counted, so holding longer never raises power past 1.0.
        int charge = Math.min(ticksUsed, new_max);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);

        // Progress 0.0 to 1.0
        float progress = (float) charge / new_max;

        // Visual charging effects
        if (ticksUsed % 8 == 0) {
            // Charging sound
            float pitch = 0.5F + progress * 1.0F;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11936_, net.minecraft.sounds.SoundSource.PLAYERS,
                    0.6F, Math.min(pitch, 1.8F));
        }

        // Fire particles around mouth
        spawnChargeParticles(serverLevel, player, progress);

        // Notify player at full charge
        if (ticksUsed == new_max) {
            // Fires only on the exact tick equal to new_max. If the scaled max shifts during the
            // hold, this notice can be skipped.
            player.m_5661_(
                    net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.great_fireball.ready"),
                    true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11701_,
                    net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.5F);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        // A release without prior ticks reads 0 for all three keys, so 0 < 0 is false. Only the
        // maxCharge division below depends on onTick having stored a value.
        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        int chargeTicks = player.getPersistentData().m_128451_(KEY_CHARGE);

        // Keys are cleared before any early return, so a cancelled or failed cast never leaks
        // charge state into the next use.
        player.getPersistentData().m_128473_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);

        // Cancel if charge was too short
        if (chargeTicks < minCharge) {
            return;
        }

        // Calculate power (0.0 to 1.0)
        float chargePower = Math.min(1.0F, (float) chargeTicks / maxCharge);

        // Consume chakra
        double chakraCost = min_chakra() + (max_chakra() - min_chakra()) * chargePower;
        // When chakra is short nothing is spawned, and the charge is already reset.
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(
                    net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.great_fireball.no_chakra"),
                    true);
            return;
        }

        // Spawn big fireball projectile
        Vec3 look = player.m_20154_();
        net.fenvevik.entity.jutsu.EntityGreatFireball fireball =
                new net.fenvevik.entity.jutsu.EntityGreatFireball(level, player, chargePower);
        // Power is passed to the constructor and also set explicitly here. Both must agree if
        // either path changes.
        fireball.setPower(chargePower);

        // Spawn in front of player
        fireball.m_6034_(
                player.m_20185_() + look.f_82479_ * 1.5,
                player.m_20188_(),
                player.m_20189_() + look.f_82481_ * 1.5
        );

        // Launch
        float speed = 0.8F + chargePower * 0.7F; // 0.8 to 1.5 speed
        // Yaw and pitch come from the player, so the launch direction follows the view. Position
        // uses only horizontal look components, at eye height, 1.5 blocks ahead.
        fireball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 0.5F);

        // The entity must be positioned and given motion before it is added to the level, so
        // clients receive the initial state.
        level.m_7967_(fireball);

        // Sound
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                net.minecraft.sounds.SoundEvents.f_11705_,
                net.minecraft.sounds.SoundSource.PLAYERS, 1.5F, 0.6F + chargePower * 0.4F);

        // Message
        player.m_5661_(
                net.minecraft.network.chat.Component.m_237113_(
                        String.format("§c[%.0f%%]", chargePower * 100.0F)),
                true);
    }

    /**
     * Spawns a fire particle at the mouth during charge, using the KATON_CASTER particle type.
     */
    private void spawnChargeParticles(ServerLevel level, Player caster, float progress) {
        double x = caster.m_20185_();
        double z = caster.m_20189_();
        // Spawn height is eye height minus 0.12, then pushed 0.25 blocks along the full look
        // vector, including its vertical part.
        double y = caster.m_20186_() + caster.m_20192_() - 0.12;
        Vec3 lookVec = caster.m_20154_();
        double offset = 0.25;
        double mouthX = x + lookVec.f_82479_ * offset;
        double mouthY = y + lookVec.f_82480_ * offset;
        double mouthZ = z + lookVec.f_82481_ * offset;

        // Single fire particle at mouth
        level.m_8767_(net.fenvevik.init.ParticleInit.KATON_CASTER.get(),
                mouthX, mouthY, mouthZ, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
