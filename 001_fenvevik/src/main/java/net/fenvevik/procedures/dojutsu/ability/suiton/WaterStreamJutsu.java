/*
 * Runs a held water stream that hurts, pushes and slows living entities in a cone ahead of the
 * caster. onStart checks the block state, learning and chakra, then on the server pays the start
 * cost and sets an active flag in persistent data. onTick acts only while that flag is set: it
 * drains chakra every 10 ticks, strikes the cone every 4 ticks and sends stream particles every
 * tick on the server. Release or a failed drain clears the flag, which stops all tick work until
 * the next start.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

/**
 * Suiton: water stream.
 * RMB hold: Sustained high-pressure water stream. Releases on key-up.
 * Hits all living entities within a forward cone — damage + knockback.
 * No projectile spawn — damage is calculated server-side every 4 ticks.
 */
public class WaterStreamJutsu extends AbstractJutsuHandler {

    /**
     * The threshold is compared with the dot product of two unit vectors, so it is the cosine of
     * the largest allowed angle between the look direction and the line to a target.
     */
    private static final double CONE_HALF_ANGLE_COS = 0.85; // ~31° half-angle cone
    private static final float KNOCKBACK_STRENGTH = 0.6f;
    /**
     * Set only on the server in onStart, and cleared in onRelease and on a failed drain.
     */
    private static final String KEY_ACTIVE = "StreamActive";

    private static double CHAKRA_COST_START() { return ModConfiguration.SUITON_WATER_STREAM_CHAKRA_START.get(); }
    private static double CHAKRA_DRAIN_PER_10T() { return ModConfiguration.SUITON_WATER_STREAM_CHAKRA_PER_10T.get(); }
    private static float DAMAGE_PER_HIT() { return ModConfiguration.SUITON_WATER_STREAM_DAMAGE_PER_HIT.get().floatValue(); }
    private static double STREAM_RANGE() { return ModConfiguration.SUITON_WATER_STREAM_RANGE.get(); }

    public WaterStreamJutsu() { super("water_stream"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player))
            return false;
        if (!isFullyLearned(player)) return false;
        // The start cost is checked on both sides but deducted only on the server, so the client
        // also returns true and the hold begins.
        if (!hasChakra(player, CHAKRA_COST_START())) return false;
        if (!level.isClientSide) {
            consumeChakra(player, CHAKRA_COST_START());
            player.getPersistentData().putBoolean(KEY_ACTIVE, true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // This flag check and the 10-tick drain below are not limited to the server; damage and
        // particles further down are server only.
        if (!player.getPersistentData().getBoolean(KEY_ACTIVE)) return;
        // Drain chakra per 10 ticks
        if (ticksUsed % 10 == 0) {
            // A failed drain clears the flag; the hold continues, but every later tick returns at
            // the check above.
            if (!consumeChakra(player, CHAKRA_DRAIN_PER_10T())) {
                player.getPersistentData().putBoolean(KEY_ACTIVE, false);
                return;
            }
        }

        Vec3 eyePos = player.getEyePosition();
        Vec3 look = player.getLookAngle();

        // Apply damage every 4 ticks
        if (!level.isClientSide && ticksUsed % 4 == 0) {
            applyStreamDamage(level, player, eyePos, look);
        }

        // Spawn water stream particles
        if (!level.isClientSide) {
            spawnStreamParticles((ServerLevel) level, eyePos, look);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Release only clears the flag, so another stream needs a new onStart and a fresh start
        // cost.
        player.getPersistentData().putBoolean(KEY_ACTIVE, false);
    }

    @Override
    public int getDuration() { return 72000; } // effectively unlimited — ends on release

    private void applyStreamDamage(Level level, Player player, Vec3 eyePos, Vec3 look) {
        // The search box is a cube reaching the range on each side of the eye; its corners lie
        // about 1.73 times the range away, so the squared-distance check below trims hits to a
        // sphere.
        AABB searchBox = new AABB(
                eyePos.x - STREAM_RANGE(), eyePos.y - STREAM_RANGE(), eyePos.z - STREAM_RANGE(),
                eyePos.x + STREAM_RANGE(), eyePos.y + STREAM_RANGE(), eyePos.z + STREAM_RANGE());

        // Only the caster and dead entities are excluded; every other living entity in the box,
        // players included, is tested.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, searchBox,
                e -> e != player && e.isAlive())) {
            // Check if target is in the forward cone
            Vec3 toTarget = target.getEyePosition().subtract(eyePos).normalize();
            if (toTarget.dot(look) < CONE_HALF_ANGLE_COS) continue;
            // Measures from the target's own position, not its eye, to the caster's eye; with
            // range 8, a target 9 blocks out gives 81 > 64 and is skipped.
            if (target.distanceToSqr(eyePos.x, eyePos.y, eyePos.z) > STREAM_RANGE() * STREAM_RANGE()) continue;

            // Reset iframes so every 4-tick hit lands cleanly
            target.invulnerableTime = 0;

            // The mod's water damage type is looked up again for each hit, and both lookups throw
            // if it is missing; the caster is recorded as the source entity.
            var dmgType = target.level().registryAccess()
                    .registryOrThrow(Registries.DAMAGE_TYPE)
                    .getHolderOrThrow(ModDamageTypes.WATER);
            DamageSource waterDmg = new DamageSource(dmgType, player);

            target.hurt(waterDmg, DAMAGE_PER_HIT());

            // Knock target away from the stream
            target.knockback(KNOCKBACK_STRENGTH, -look.x, -look.z);

            // Brief slowness
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20, 0, false, false));
        }
    }

    private void spawnStreamParticles(ServerLevel level, Vec3 eyePos, Vec3 look) {
        // Water stream particles flow forward along the look direction
        for (int i = 1; i <= 6; i++) {
            // Six points are spaced evenly along the stream, the last at full range; with range 6
            // they fall at 1 to 6 blocks.
            double t = i * (STREAM_RANGE() / 6.0);
            double px = eyePos.x + look.x * t;
            double py = eyePos.y + look.y * t;
            double pz = eyePos.z + look.z * t;
            // Spread widens with distance
            double spread = 0.3 + i * 0.05;
            for (int j = 0; j < 3; j++) {
                double ox = (level.getRandom().nextDouble() - 0.5) * spread;
                double oy = (level.getRandom().nextDouble() - 0.5) * spread;
                double oz = (level.getRandom().nextDouble() - 0.5) * spread;
                level.sendParticles(ParticleInit.WATER_JUTSU.get(),
                        px + ox, py + oy, pz + oz, 1,
                        look.x * 0.3, look.y * 0.3, look.z * 0.3, 0.05);
            }
            // Wind particles off to the side of the stream
            if (i % 2 == 0) {
                double angle = level.getRandom().nextDouble() * Math.PI * 2;
                // Wind puffs go on points 2, 4 and 6, 0.5 to 0.9 blocks out along a perpendicular
                // that depends only on the look direction, so they always sit on the same side of
                // the stream.
                double r = 0.5 + level.getRandom().nextDouble() * 0.4;
                Vec3 perp = getPerp(look).scale(r);
                level.sendParticles(ParticleInit.WIND_CLOUD.get(),
                        px + perp.x, py + perp.y, pz + perp.z, 1,
                        look.x * 0.1, look.y * 0.1, look.z * 0.1, 0.02);
            }
        }
        // Burst just in front of the caster
        level.sendParticles(ParticleInit.WATER_JUTSU.get(),
                eyePos.x + look.x * 0.5, eyePos.y + look.y * 0.5, eyePos.z + look.z * 0.5, 3,
                look.x * 0.5, look.y * 0.5, look.z * 0.5, 0.1);
    }

    private Vec3 getPerp(Vec3 look) {
        // Crossing with world up gives a vector near zero when the look is within about 26° of
        // vertical (|y| ≥ 0.9), which would make normalize unstable, so the x axis is used there
        // instead.
        Vec3 up = Math.abs(look.y) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        return look.cross(up).normalize();
    }
}
