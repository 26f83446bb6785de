/*
 * Runs a held fire technique on the server. Each tick of use pays a configured chakra cost,
 * launches a new elephant projectile from just ahead of the eyes along the look direction, and
 * then steps a ray outward from the eyes. The ray leaves particles along its path and ends at the
 * first solid block, setting fire on top of it if that space is air, or at the first living
 * target, which takes configured damage and is set burning. When chakra can't be paid, use ends
 * instead.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityEveningElephant;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Evening Elephant.
 *
 * While held, each tick drains chakra, spawns an elephant entity in the look
 * direction and fires a fire ray that ignites blocks and burns the first entity hit.
 */
public class EveningElephant extends AbstractJutsuHandler {

    // ── Tunable stats ─────────────────────────────────────────────────────
    private static double range() {
        // Read from config on every call, so a changed value applies on the next tick; this is the
        // ray length in blocks.
        return ModConfiguration.KATON_FIRE_STREAM_RANGE.get();
    }

    private static double chakra_tick() {
        return ModConfiguration.KATON_FIRE_STREAM_CHAKRA_PER_TICK.get();
    }

    private static float damage_tick() {
        return ModConfiguration.KATON_FIRE_STREAM_DAMAGE_PER_TICK.get().floatValue();
    }
    private static final double RAY_RADIUS = 0.15;       // Half-size of the hit box around each ray point

    public EveningElephant() {
        super("evening_elephant");
    }

    // ── onStart ───────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // A blocked player is rejected before the base start checks run.
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        return true;
    }

    // ── onTick ────────────────────────────────────────────────────────────

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Only the server spawns entities, deals damage and places fire; the client returns early
        // so none of this happens twice.
        if (level.f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) level;

        // Chakra is paid before anything spawns; if it can't be paid, item use is ended and
        // nothing fires that tick.
        if (!consumeChakra(player, chakra_tick())) {
            player.m_5810_();
            return;
        }

        // Spawn elephant flames
        Vec3 look = player.m_20154_();

        EntityEveningElephant elephant = new EntityEveningElephant(level, player);
        // Starts half a block ahead of the eyes; the y is dropped another half block when the
        // position is set.
        Vec3 spawnPos = player.m_146892_().m_82549_(look.m_82490_(0.5));
        elephant.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_-0.5, spawnPos.f_82481_);
        // Launched along the look vector at speed 1.55 with zero spread, so one new projectile
        // leaves per tick held.
        elephant.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.55F, 0.0F);
        level.m_7967_(elephant);

        // Fire ray
        fireRay(serverLevel, player);
    }

    // ── Beam logic ────────────────────────────────────────────────────────

    private void fireRay(ServerLevel level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_();
        double step = 0.3;
        // Number of 0.3-block samples, truncated: a range of 10 gives 33 steps, reaching 9.9
        // blocks.
        int steps = (int) (range() / step);

        // Starting at 1 skips the eye position itself. Each sample checks blocks before entities,
        // so a solid block shields any entity at or past it.
        for (int i = 1; i <= steps; i++) {
            double t = i * step;
            Vec3 point = start.m_82549_(dir.m_82490_(t));

            // Fire particles along the ray
            level.m_8767_(
                    ParticleInit.TECHNIQUE_FIRE_SMALL.get(),
                    point.f_82479_, point.f_82480_, point.f_82481_,
                    1, 0.02, 0.02, 0.02, 0.0);

            // Extra particle on every sixth step
            if (i % 6 == 0) {
                // Every sixth sample, that is every 1.8 blocks, adds one vanilla particle.
                level.m_8767_(
                        ParticleTypes.f_123762_,
                        point.f_82479_, point.f_82480_, point.f_82481_,
                        1, 0.01, 0.01, 0.01, 0.0);
            }

            // Block ignition
            BlockPos blockPos = BlockPos.m_274446_(point);
            // The first non-air block ends the ray. Fire goes on the block above only if that
            // space is air, with flag 3 so neighbours update and clients see the change.
            if (!level.m_8055_(blockPos).m_60795_()) {
                BlockPos above = blockPos.m_7494_();
                if (level.m_8055_(above).m_60795_()) {
                    level.m_7731_(above, Blocks.f_50083_.m_49966_(), 3);
                }
                break;
            }

            // Entity hit check
            AABB hitBox = new AABB(
                    point.f_82479_ - RAY_RADIUS, point.f_82480_ - RAY_RADIUS, point.f_82481_ - RAY_RADIUS,
                    point.f_82479_ + RAY_RADIUS, point.f_82480_ + RAY_RADIUS, point.f_82481_ + RAY_RADIUS);
            // Living entities overlapping a 0.3-block cube around the sample, leaving out the
            // caster and invulnerable entities.
            List <LivingEntity> hits = level.m_6443_(LivingEntity.class, hitBox,
                    e -> e != player && !e.m_20147_());
            if (!hits.isEmpty()) {
                // Only the first entity returned is hurt, and the ray stops there, so others at
                // the same point are untouched.
                LivingEntity target = hits.get(0);
                // Damage repeats each tick the technique is held, limited by the target's usual
                // short immunity after being hurt.
                target.m_6469_(targetDamageF(target, player), damage_tick());
                target.m_20254_(2); // 2 seconds of fire
                level.m_8767_(
                        ParticleTypes.f_123756_,
                        point.f_82479_, point.f_82480_, point.f_82481_,
                        3, 0.1, 0.1, 0.1, 0.1);
                break;
            }
        }
    }
}
