package net.fenvevik.procedures.dojutsu.ability.suiton;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWaterPrison;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Water Prison Jutsu (水牢の術 / Suirō no Jutsu).
 *
 * <p>Tap RMB while looking at a target (max {@value MAX_TARGET_WIDTH} blocks wide,
 * {@value MAX_TARGET_HEIGHT} blocks tall). Costs {@link ModConfiguration#SUITON_WATER_PRISON_CHAKRA_COST}
 * chakra and spawns a water prison around the target lasting
 * {@link ModConfiguration#SUITON_WATER_PRISON_DURATION} ticks.</p>
 *
 * <p>Using the jutsu again while a prison is active releases it.</p>
 */
public class WaterPrisonJutsu extends AbstractJutsuHandler {

    private static final float MAX_TARGET_WIDTH  = 2.0f;
    private static final float MAX_TARGET_HEIGHT = 3.5f;

    private static double MAX_RANGE() { return ModConfiguration.SUITON_WATER_PRISON_MAX_RANGE.get(); }
    private static double CHAKRA_COST_START() { return ModConfiguration.SUITON_WATER_PRISON_CHAKRA_COST.get(); }
    private static int DURATION() { return ModConfiguration.SUITON_WATER_PRISON_DURATION.get(); }

    public WaterPrisonJutsu() { super("water_prison"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        // Dispel: prison already active — release it on-demand (no consumeChakra)
        if (!level.isClientSide) {
            // A non-zero stored id means a prison from this caster may exist; a missing key reads
            // as 0.
            int existingId = player.getPersistentData().getInt("WPrison_EntityId");
            if (existingId != 0) {
                Entity e = ((ServerLevel) level).getEntity(existingId);
                if (e instanceof EntityWaterPrison prison) {
                    prison.releasePrison();
                    // The key is removed even if the entity is gone, so a stale id cannot block
                    // future casts.
                    prison.discard();
                }
                player.getPersistentData().remove("WPrison_EntityId");
                // Dispelling consumes the use and costs no chakra.
                return false;
            }
        }

        if (!isFullyLearned(player)) return false;
        if (!hasChakra(player, CHAKRA_COST_START())) return false;

        if (!level.isClientSide) {
            LivingEntity target = findTargetInSight(level, player);
            if (target == null) return false;

            // AABB width = 2×radius; height = full height
            if (target.getBbWidth() > MAX_TARGET_WIDTH || target.getBbHeight() > MAX_TARGET_HEIGHT) return false;

            EntityWaterPrison prison = new EntityWaterPrison(level, player, target, DURATION());
            level.addFreshEntity(prison);
            player.getPersistentData().putInt("WPrison_EntityId", prison.getId());
            // Chakra is taken only after the prison is spawned and its id stored.
            consumeChakra(player, CHAKRA_COST_START());
        }

        return false; // one-shot: don't start charging
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 72000; }

    private LivingEntity findTargetInSight(Level level, Player player) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 endPos = eyePos.add(player.getLookAngle().scale(MAX_RANGE()));
        // Box spans the look ray plus one block each way, a coarse filter before the exact ray
        // test.
        AABB searchBox = new AABB(eyePos, endPos).inflate(1.0);

        List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class, searchBox,
                e -> e != player && e.isAlive() && !e.isSpectator());

        // Closest candidate whose slightly inflated hitbox intersects the line of sight
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            // 0.3 inflation makes near-misses on thin mobs count as hits.
            AABB hitbox = candidate.getBoundingBox().inflate(0.3);
            Optional<Vec3> result = hitbox.clip(eyePos, endPos);
            if (result.isPresent()) {
                double dist = eyePos.distanceTo(result.get());
                // Distance is to the ray's entry point, so the first entity along the sight line
                // wins.
                if (dist < closestDist) { closestDist = dist; closest = candidate; }
            }
        }
        return closest;
    }
}
