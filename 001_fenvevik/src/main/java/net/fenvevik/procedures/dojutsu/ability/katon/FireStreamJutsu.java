/*
 * Continuous fire beam that does all its work on the server. Each tick it pays a configured chakra
 * cost, then walks a ray from the caster's eyes along the look direction in 0.3-block steps up to
 * the configured range, drawing particles at each sample. The ray ends at the first solid block,
 * or at the first living entity it touches, which takes the configured per-tick damage. A failed
 * payment interrupts the channel.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class FireStreamJutsu extends AbstractJutsuHandler {

    /**
     * Half-width of the cube searched at each sample point, so the box is 0.3 blocks on a side,
     * the same as the step length.
     */
    private static final double RAY_RADIUS = 0.15;

    private static double range()       { return ModConfiguration.KATON_FIRE_STREAM_RANGE.get(); }
    private static double chakra_tick() { return ModConfiguration.KATON_FIRE_STREAM_CHAKRA_PER_TICK.get(); }
    private static float damage_tick()  { return ModConfiguration.KATON_FIRE_STREAM_DAMAGE_PER_TICK.get().floatValue(); }

    public FireStreamJutsu() { super("fire_stream"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // No chakra check is made before starting; the first tick that cannot pay ends the channel
        // instead.
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) level;

        if (!consumeChakra(player, chakra_tick())) {
            player.m_5810_();
            return;
        }

        if (ticksUsed % 8 == 0)
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.PLAYERS, 0.4f, 1.8f);

        fireRay(serverLevel, player);
    }

    private void fireRay(ServerLevel level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 dir   = player.m_20154_();
        double range = range();
        double step  = 0.3;

        // The cast truncates, so with a range of 10 there are 33 samples and the last lies at 9.9
        // blocks; a range below 0.3 gives no samples and the ray does nothing.
        int steps = (int)(range / step);
        for (int i = 1; i <= steps; i++) {
            double t = i * step;
            Vec3 point = start.m_82549_(dir.m_82490_(t));

            level.m_8767_(ParticleInit.TECHNIQUE_FIRE_SMALL.get(), point.f_82479_, point.f_82480_, point.f_82481_,
                    1, 0.02, 0.02, 0.02, 0.0);

            // A smoke-style particle is added at every sixth sample, that is every 1.8 blocks
            // along the ray.
            if (i % 6 == 0)
                level.m_8767_(ParticleTypes.f_123762_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);

            // The ray stops at the first solid block and sets fire on top of it
            BlockPos blockPos = BlockPos.m_274446_(point);
            if (!level.m_8055_(blockPos).m_60795_()) {
                BlockPos above = blockPos.m_7494_();
                // If the block above is occupied, nothing is placed, but the ray still stops here.
                if (level.m_8055_(above).m_60795_())
                    level.m_7731_(above, Blocks.f_50083_.m_49966_(), 3);
                break;
            }

            AABB hitBox = new AABB(
                    point.f_82479_ - RAY_RADIUS, point.f_82480_ - RAY_RADIUS, point.f_82481_ - RAY_RADIUS,
                    point.f_82479_ + RAY_RADIUS, point.f_82480_ + RAY_RADIUS, point.f_82481_ + RAY_RADIUS);
            // The caster is excluded, as is any entity whose m_20147_ check is true.
            List<LivingEntity> hits = level.m_6443_(LivingEntity.class, hitBox,
                    e -> e != player && !e.m_20147_());
            if (!hits.isEmpty()) {
                // Only the first entity found is damaged and the loop then breaks, so the beam
                // cannot pass through one target to reach another behind it.
                LivingEntity target = hits.get(0);
                // Damage is applied on every tick the ray touches the target, at the configured
                // per-tick amount.
                target.m_6469_(targetDamageF(target, player), damage_tick());
                target.m_20254_(2);
                level.m_8767_(ParticleTypes.f_123756_, point.f_82479_, point.f_82480_, point.f_82481_,
                        3, 0.1, 0.1, 0.1, 0.1);
                break;
            }
        }
    }
}
