package net.fenvevik.procedures.dojutsu.ability.katon;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Thin continuous beam that costs chakra every tick and stops at the first block or the first
 * living target.
 */
public class FireStreamJutsu extends AbstractJutsuHandler {

    private static final double RANGE = 24.0;
    private static final double CHAKRA_PER_TICK = 0.20;
    private static final float DAMAGE_PER_TICK = 1.5f;
    private static final double RAY_RADIUS = 0.15;

    public FireStreamJutsu() {
        super("fire_stream");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // This override adds nothing beyond the parent's result.
        if (!super.onStart(level, player, stack)) {
            return false;
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) level;

        // If chakra runs out, use stops at once and no ray is fired that tick.
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            player.m_5810_();
            return;
        }

        // continuous flame sound
        if (ticksUsed % 8 == 0) {
            level.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, SoundSource.PLAYERS, 0.4f, 1.8f);
        }

        fireRay(serverLevel, player);
    }

    /*
    * persistent ray in the direction the player is looking
    * steps along the ray and tests a small AABB at each step
    */
    private void fireRay(ServerLevel level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_();
        double step = 0.3;
        // 24 / 0.3 gives 80 steps, so the ray reaches at most about 24 blocks.
        int iterations = (int)(RANGE / step);

        for (int i = 1; i <= iterations; i++) {
            Vec3 point = start.m_82549_(dir.m_82490_(i * step));

            /*
            * particles
            * uses TECHNIQUE_FIRE_SMALL for persistent ray feel
            */
            level.m_8767_(
                (SimpleParticleType)ParticleInit.TECHNIQUE_FIRE_SMALL.get(),
                point.f_82479_, point.f_82480_, point.f_82481_,
                1, 0.02, 0.02, 0.02, 0.0);

            // small smoke every 6 steps
            if (i % 6 == 0) {
                level.m_8767_(ParticleTypes.f_123762_,
                    point.f_82479_, point.f_82480_, point.f_82481_,
                    1, 0.01, 0.01, 0.01, 0);
            }

            // stop at the first non-air block
            BlockPos blockPos = BlockPos.m_274446_(point);
            // The block test comes before the entity test, so a target standing inside a solid
            // block is never hit.
            if (!level.m_8055_(blockPos).m_60795_()) {
                // hit a block, let's burn the one above it if it's air and then delete the beam
                BlockPos above = blockPos.m_7494_();
                if (level.m_8055_(above).m_60795_()) {
                    level.m_7731_(above, Blocks.f_50083_.m_49966_(), 3);
                }
                break;
            }

            /*
            * generate small dynamic AABB for this step to see if it intersects anything
            */
            AABB hitBox = new AABB(
                point.f_82479_ - RAY_RADIUS, point.f_82480_ - RAY_RADIUS, point.f_82481_ - RAY_RADIUS,
                point.f_82479_ + RAY_RADIUS, point.f_82480_ + RAY_RADIUS, point.f_82481_ + RAY_RADIUS
            );

            // search for a living entity other than the caster that is not invulnerable
            List<LivingEntity> hits = level.m_6443_(LivingEntity.class, hitBox,
                e -> e != player && !e.m_20147_());

            if (!hits.isEmpty()) {
                // grab the first thing hit
                LivingEntity target = hits.get(0);
                target.m_6469_(level.m_269111_().m_269387_(), DAMAGE_PER_TICK);
                target.m_20254_(2);
                
                level.m_8767_(ParticleTypes.f_123756_,
                    point.f_82479_, point.f_82480_, point.f_82481_,
                    3, 0.1, 0.1, 0.1, 0.1);
                break;
            }
        }
    }
}
