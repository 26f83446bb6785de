/*
 * Traps the living entity the player is looking at inside a water-prison entity, or frees the
 * current prison when the jutsu is used again. All real work happens in onStart on the server. A
 * stored entity id in the stack's tag turns the use into a release. Otherwise onStart runs the
 * learned and chakra checks, picks a target with findTargetInSight, checks the target's size,
 * spawns the prison and records its id. The tick and release hooks are empty, and onStart always
 * returns false.
 */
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
import net.fenvevik.entity.jutsu.EntityWaterPrison;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * スイトン・水牢の術 – Water Prison Jutsu (Water Style)
 *
 * 視線の先にいる対象を水の牢獄に閉じ込める。
 * 再度同じ術を使うと牢獄を解除できる。
 *
 * Mechanics:
 *   - Select target by looking at them (≤ 8 blocks range)
 *   - Target must be at most 2.0 wide and 3.5 tall
 *   - Creates EntityWaterPrison on the target with a 3600-tick duration
 *   - Re-use to release early (the prison is tracked by entity id on the stack)
 *   - Chakra: 600 on start
 */
public class WaterPrisonJutsu extends AbstractJutsuHandler {

    /**
     * Length of the sight ray, measured from the player's eye position.
     */
    private static final double MAX_RANGE              = 8.0;
    private static final float  MAX_TARGET_WIDTH       = 2.0F;
    private static final float  MAX_TARGET_HEIGHT      = 3.5F;
    private static final double CHAKRA_COST_START      = 600.0;
    private static final int    DURATION               = 3600; // 180 seconds (3 minutes)

    public WaterPrisonJutsu() {
        super("water_prison");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The release branch runs before the learned and chakra checks, so freeing a prison never
        // costs chakra and works even when the player has none left.
        if (!level.f_46443_) {
            // An absent key reads as 0, which is why 0 is taken to mean that no prison is tracked.
            int existingId = stack.m_41784_().m_128451_("WPrison_EntityId");
            if (existingId != 0) {
                Entity e = ((ServerLevel) level).m_6815_(existingId);
                if (e instanceof EntityWaterPrison prison) {
                    prison.releasePrison();
                    prison.m_146870_();
                }
                // The id is cleared even when no matching entity is found, so a stale id only
                // turns one use into a no-op before casting works again.
                stack.m_41784_().m_128473_("WPrison_EntityId");
                return false;
            }
        }
        if (!isFullyLearned(player)) return false;
        if (!hasChakra(player, CHAKRA_COST_START)) return false;

        if (!level.f_46443_) {
            LivingEntity target = findTargetInSight(level, player);
            if (target == null) return false;

            // Either dimension over its limit aborts before anything is spawned or charged; for
            // example, a target 2.5 wide is refused even if it is short.
            if (target.m_20205_() > MAX_TARGET_WIDTH || target.m_20206_() > MAX_TARGET_HEIGHT) {
                return false;
            }

            EntityWaterPrison prison = new EntityWaterPrison(level, player, target, DURATION);
            level.m_7967_(prison);
            stack.m_41784_().m_128405_("WPrison_EntityId", prison.m_19879_());
            // Chakra is taken only after the prison has been spawned, so a missing or oversized
            // target costs nothing.
            consumeChakra(player, CHAKRA_COST_START);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() {
        return 72000;
    }

    /**
     * Returns the candidate whose slightly enlarged hitbox the eye ray meets closest to the eye,
     * or null if the ray meets none.
     */
    private LivingEntity findTargetInSight(Level level, Player player) {
        Vec3 eyePos = player.m_146892_();
        Vec3 endPos = eyePos.m_82549_(player.m_20154_().m_82490_(MAX_RANGE));
        // The box spans the whole ray segment plus 1 block on every side and serves only as a
        // cheap prefilter; the exact test is the clip below.
        AABB searchBox = new AABB(eyePos, endPos).m_82400_(1.0);

        List<LivingEntity> candidates = level.m_6443_(
                LivingEntity.class, searchBox,
                e -> e != player && e.m_6084_() && !e.m_5833_());

        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (LivingEntity candidate : candidates) {
            // Enlarging each hitbox by 0.3 gives some tolerance, so a ray that just misses a small
            // target still selects it.
            AABB hitbox = candidate.m_20191_().m_82400_(0.3);
            Optional<Vec3> result = hitbox.m_82371_(eyePos, endPos);
            if (result.isPresent()) {
                // The distance is measured to the point where the ray enters the hitbox, so the
                // nearest entry point wins, not the nearest entity centre.
                double dist = eyePos.m_82554_(result.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = candidate;
                }
            }
        }
        return closest;
    }
}
