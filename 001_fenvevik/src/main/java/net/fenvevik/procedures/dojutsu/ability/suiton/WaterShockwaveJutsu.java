/*
 * Runs a charge-and-release water cone in three hooks that pass state through the player's
 * persistent data. onStart checks the gate, learning and the minimum chakra, then divides the
 * configured charge limits by 1 + ln(max chakra / minimum cost) and stores them on the server.
 * Each server tick, onTick stores the clamped charge, plays a rising water sound every seventh
 * tick and emits an aura particle. On release the server drops the keys, cancels below the minimum
 * charge and pays a cost interpolated by power; launchShockwave then damages, knocks back and
 * slows living entities inside a cone whose width and range grow with power.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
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
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Water Shockwave — charge-and-release cone jutsu.
 *
 * <p>Hold RMB to charge. Longer charge (up to {@link #MAX_CHARGE_TICKS()}) = more power,
 * more particles, more chakra, stronger damage/knockback.</p>
 */
public class WaterShockwaveJutsu extends AbstractJutsuHandler {

    /**
     * Persistent-data keys shared by onStart, onTick and onRelease; onRelease removes all three.
     */
    private static final String KEY_CHARGE = "WSW_Charge";
    private static final String KEY_MIN_TICKS = "WSW_MinTicks";
    private static final String KEY_MAX_TICKS = "WSW_MaxTicks";

    // ── charge thresholds (ticks, at 20 TPS) ─────────────────────────────────
    private static int MAX_CHARGE_TICKS() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MAX_CHARGE.get(); }
    private static int MIN_CHARGE_TICKS() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MIN_CHARGE.get(); }

    // ── chakra costs ──────────────────────────────────────────────────────────
    private static double MIN_CHAKRA() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MIN_CHAKRA.get(); }
    private static double MAX_CHAKRA() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MAX_CHAKRA.get(); }

    // ── damage scaling ────────────────────────────────────────────────────────
    private static float MIN_DAMAGE() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MIN_DAMAGE.get().floatValue(); }
    private static float MAX_DAMAGE() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MAX_DAMAGE.get().floatValue(); }

    // ── range ─────────────────────────────────────────────────────────────────
    private static double MIN_RANGE() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MIN_RANGE.get(); }
    private static double MAX_RANGE() { return ModConfiguration.SUITON_WATER_SHOCKWAVE_MAX_RANGE.get(); }

    public WaterShockwaveJutsu() {
        super("water_shockwave");
    }

    // ── lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) return false;
        if (!hasChakra(player, MIN_CHAKRA())) return false;

        // Calculate charge-speed modifier based on max chakra
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);
        // The minimum cost is floored at 1 so the division stays finite, and the ratio is floored
        // at 1 so ln is never negative.
        double baseCost = Math.max(1.0, MIN_CHAKRA());
        double ratio = Math.max(1.0, chakra / baseCost);
        double speedFactor = 1.0 + Math.log(ratio);

        // Example: max chakra 200 and minimum cost 20 give ratio 10 and speedFactor ≈ 3.30, so
        // configured limits of 60 and 120 ticks become 18 and 36; the 10 and 25 tick floors apply
        // after scaling.
        int new_min = (int) Math.max(10, MIN_CHARGE_TICKS() / speedFactor);
        int new_max = (int) Math.max(25, MAX_CHARGE_TICKS() / speedFactor);

        // The charge key is not reset here; onTick overwrites it on each server tick of the hold.
        if (!level.isClientSide) {
            player.getPersistentData().putInt(KEY_MIN_TICKS, new_min);
            player.getPersistentData().putInt(KEY_MAX_TICKS, new_max);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.isClientSide()) return;
        ServerLevel serverLevel = (ServerLevel) level;

        int maxTicks = player.getPersistentData().contains(KEY_MAX_TICKS)
                ? player.getPersistentData().getInt(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();

        // Charge is capped at the stored max while ticksUsed keeps growing, so progress stays
        // within 0 to 1.
        int charge = Math.min(ticksUsed, maxTicks);
        player.getPersistentData().putInt(KEY_CHARGE, charge);

        float progress = maxTicks > 0 ? (float) charge / maxTicks : 0f;

        // Charge sound — rising pitch while loading
        if (ticksUsed % 7 == 0) {
            // Pitch climbs from 0.7 with no charge to 1.3 at full charge; the sound plays whenever
            // ticksUsed is a multiple of 7, including 0.
            float pitch = 0.7f + progress * 0.6f;
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.WATER_AMBIENT, SoundSource.PLAYERS, 0.8f, pitch);
        }

        // Aura particle during charge
        spawnChargeParticles(serverLevel, player, progress);

        // Ready notification
        if (ticksUsed == maxTicks) {
            // Matches only the tick where ticksUsed equals the stored max, so the message shows
            // once per hold.
            player.displayClientMessage(Component.translatable("tooltip.fenvevik.water_shockwave.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // The client only drops its copy of the charge key; cost, damage and effects are all
        // handled server-side below.
        if (level.isClientSide()) {
            player.getPersistentData().remove(KEY_CHARGE);
            return;
        }

        int charge = player.getPersistentData().getInt(KEY_CHARGE);
        
        int minTicks = player.getPersistentData().contains(KEY_MIN_TICKS)
                ? player.getPersistentData().getInt(KEY_MIN_TICKS) : MIN_CHARGE_TICKS();
                
        int maxTicks = player.getPersistentData().contains(KEY_MAX_TICKS)
                ? player.getPersistentData().getInt(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();

        // Keys are removed before the early returns, so a cancelled cast or a chakra shortage
        // leaves nothing for the next hold.
        player.getPersistentData().remove(KEY_CHARGE);
        player.getPersistentData().remove(KEY_MIN_TICKS);
        player.getPersistentData().remove(KEY_MAX_TICKS);

        // Below the scaled minimum, nothing is paid and nothing fires.
        if (charge < minTicks) return;

        // Example: charge 18 of 36 gives power 0.5, and with chakra bounds 20 and 60 the cost is
        // 20 + 40 * 0.5 = 40.
        float power = maxTicks > 0 ? Math.min(1.0f, (float) charge / maxTicks) : 0f;
        double chakraCost = MIN_CHAKRA() + (MAX_CHAKRA() - MIN_CHAKRA()) * power;

        // Chakra is paid only now, in one amount; if consumeChakra reports failure, the player
        // gets a shortage message and no shockwave is launched.
        if (!consumeChakra(player, chakraCost)) {
            player.displayClientMessage(Component.translatable("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        launchShockwave((ServerLevel) level, player, power);
    }

    @Override
    public int getDuration() { return 72000; }

    // ── impact ────────────────────────────────────────────────────────────────

    private void launchShockwave(ServerLevel level, Player player, float power) {
        Vec3 look = player.getLookAngle();
        Vec3 pos = player.getEyePosition();

        // Damage and range are interpolated linearly by power, so power 0 uses the configured
        // minimums and power 1 uses the maximums.
        float damage = MIN_DAMAGE() + (MAX_DAMAGE() - MIN_DAMAGE()) * power;
        double range = MIN_RANGE() + (MAX_RANGE() - MIN_RANGE()) * power;
        
        // Hit validation thresholds are independent of visual spread
        double coneHalfAngleCos = Math.cos(Math.toRadians(30f + power * 40f));

        // Impact sounds
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 2.5f, 0.5f + power * 0.3f);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.WATER_BUBBLE_POP, SoundSource.PLAYERS, 1.0f, 1.5f);

        // Particle burst
        int waterCount = (int)(60f + power * 120f);
        // Power 0 gives 60 water particles and power 1 gives 180, plus a third as many cloud
        // particles (20 to 60, integer division).
        int cloudCount = waterCount / 3;
        
        for (int i = 0; i < waterCount; i++) {
            // Jitter grows with power; at power 0 every direction equals the look vector, and each
            // jittered direction is normalised and scaled to a length of 0.4 to 0.9 before being
            // passed to sendParticles.
            double spread = power * 1.8;
            double ox = (level.getRandom().nextDouble() - 0.5) * spread;
            double oy = (level.getRandom().nextDouble() - 0.5) * spread;
            double oz = (level.getRandom().nextDouble() - 0.5) * spread;
            Vec3 vel = look.add(ox, oy, oz).normalize().scale(0.4 + power * 0.5);
            level.sendParticles(ParticleInit.WATER_JUTSU.get(),
                    pos.x, pos.y, pos.z,
                    1, vel.x, vel.y, vel.z, 0.08);
        }

        for (int i = 0; i < cloudCount; i++) {
            // Cloud particles use a wider jitter (power * 2.0) and a shorter length of 0.3 to 0.7.
            double spread = power * 2.0;
            double ox = (level.getRandom().nextDouble() - 0.5) * spread;
            double oy = (level.getRandom().nextDouble() - 0.5) * spread;
            double oz = (level.getRandom().nextDouble() - 0.5) * spread;
            Vec3 vel = look.add(ox, oy, oz).normalize().scale(0.3 + power * 0.4);
            level.sendParticles(ParticleInit.WIND_CLOUD.get(),
                    pos.x, pos.y, pos.z,
                    1, vel.x, vel.y, vel.z, 0.05);
        }

        // Damage entities
        AABB searchBox = new AABB(
                pos.x - range, pos.y - range, pos.z - range,
                pos.x + range, pos.y + range, pos.z + range);
        // Candidates come from a cube of half-side range around the eye position, excluding the
        // caster; the cone and distance checks below narrow that set.
        List<Entity> targets = level.getEntities(player, searchBox);
        
        for (Entity entity : targets) {
            if (!(entity instanceof LivingEntity target)) continue;
            // The direction runs from the caster's eye to the target's feet, so a target of the
            // same height straight ahead lies slightly below the look line.
            Vec3 toTarget = target.position().subtract(pos).normalize();
            // The cone half-angle grows from 30 degrees at power 0 to 70 at power 1 (cosines ≈
            // 0.866 and ≈ 0.342); the next check measures distance from the caster's position,
            // which turns the cube into a sphere of radius range.
            if (toTarget.dot(look) < coneHalfAngleCos) continue;
            
            // Ensure target is within fixed range
            if (target.distanceTo(player) > range) continue;

            // Allow consecutive hits by clearing invulnerability time
            target.invulnerableTime = 0;

            // Water damage attributed to the caster
            Holder<DamageType> dmgType = target.level().registryAccess()
                    .registryOrThrow(Registries.DAMAGE_TYPE)
                    .getHolderOrThrow(ModDamageTypes.WATER);
            // The damage type holder is looked up for each target, and getHolderOrThrow throws if
            // WATER is not registered; the source names the caster as the attacker.
            DamageSource src = new DamageSource(dmgType, player);
            
            // invulnerableTime was zeroed just before, so this hit applies even if the target was
            // damaged a few ticks earlier.
            target.hurt(src, damage);

            // Knockback — pushes target in the direction of facing
            double knockMag = 1.2 + power * 2.5;

            // Velocity is replaced, not added to: the look vector is scaled by 1.2 to 3.7, with an
            // extra 0.5 to 0.8 upward. The slowness that follows lasts 60 ticks, with amplifier 0
            // below power 0.5, 1 from 0.5 up, and 2 only at full power.
            target.setDeltaMovement(look.scale(knockMag).add(0, 0.5 + power * 0.3, 0));
            // Setting hasImpulse marks the new velocity so it is sent to clients.
            target.hasImpulse = true;

            // Slowness, stronger with power
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, (int)(power * 2), false, false));
        }

        // Shows power as a whole percentage in the action bar, e.g. power 0.5 as 50%.
        player.displayClientMessage(
                Component.literal(String.format("§f[%.0f%%]", power * 100f)), true);
    }

    /**
     * Sends one WATER_AURA particle one block above the player's feet with zero spread and speed;
     * onTick calls this on every server tick of the hold.
     */
    private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
        double ox = player.getX();
        double oz = player.getZ();
        double oy = player.getY();
        
        level.sendParticles(ParticleInit.WATER_AURA.get(),
                ox, oy + 1.0, oz,
                1, 0, 0, 0, 0);
    }
}
