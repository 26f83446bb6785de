/*
 * Charges and releases a cube strike. onStart pays 3000 chakra. onTick shows one particle cloud
 * whose size and density grow with hold time. onRelease turns the elapsed ticks into a half-size
 * between MIN_HALF_SIZE and MAX_HALF_SIZE and passes the positions from
 * JintonUtil.getCubePositions to JintonUtil.disintegrate. onTick and onRelease compute halfSize
 * with the same formula, so the preview cloud matches the fired size for the same tick count. The
 * elapsed ticks on release depend on getDuration() returning MAX_TICKS.
 */
package net.fenvevik.procedures.dojutsu.ability.jinton;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Atomic Dividation Cube.
 *
 * Charges for up to 3 seconds. On release, disintegrates a cube in front of
 * the player. The cube's half-size scales with charge time from 2 to 6 blocks.
 */
public class AtomicDividationCubeJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 3000;
    private static final int MIN_TICKS = 15;
    private static final int MAX_TICKS = 60;
    /**
     * halfSize ranges from 2 to 6, so the edge, halfSize * 2 + 1, spans 5 to 13 blocks. Because a
     * release needs MIN_TICKS, the smallest fired cube has halfSize 3 and an edge of 7.
     */
    private static final int MIN_HALF_SIZE = 2;
    private static final int MAX_HALF_SIZE = 6;
    private static final float DAMAGE = 1000F;

    public AtomicDividationCubeJutsu() {
        super("atomic_dividation_cube");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.no_chakra"), true);
            return false;
        }
        // Refusal messages come before this check, but chakra is only consumed after it.
        if (world.f_46443_) return false;
        consumeChakra(player, CHAKRA_COST);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        float progress = Math.min(1F, ticksUsed / (float) MAX_TICKS);
        // Example: 30 ticks gives progress 0.5 and 2 + round(2.0) = 4; 60 ticks gives 6.
        int halfSize = MIN_HALF_SIZE + Math.round((MAX_HALF_SIZE - MIN_HALF_SIZE) * progress);
        if (world instanceof ServerLevel serverWorld && ticksUsed % 3 == 0) {
            // The cloud centre sits halfSize + 1 along m_20154_ from m_146892_, so it moves
            // further out as the cube grows.
            Vec3 look = player.m_20154_().m_82490_(halfSize + 1);
            Vec3 center = player.m_146892_().m_82549_(look);
            // Particle count rises from 8 to 28 with progress, and the spread is 0.8 of halfSize.
            serverWorld.m_8767_(ParticleTypes.f_123810_,
                    center.f_82479_, center.f_82480_, center.f_82481_,
                    (int) (8 + 20 * progress),
                    halfSize * 0.8, halfSize * 0.8, halfSize * 0.8, 0.01);
        }
        if (ticksUsed >= MAX_TICKS) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.ready"), true);
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // Elapsed ticks as MAX_TICKS minus m_21212_(); for example, 60 - 30 = 30.
        int usedTicks = getDuration() - player.m_21212_();
        // The shortest valid release, 15 ticks, gives progress 0.25 and halfSize 2 + round(1.0) =
        // 3.
        if (usedTicks < MIN_TICKS) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.low_charge"), true);
            return;
        }
        float progress = Math.min(1F, usedTicks / (float) MAX_TICKS);
        int halfSize = MIN_HALF_SIZE + Math.round((MAX_HALF_SIZE - MIN_HALF_SIZE) * progress);
        List<BlockPos> positions = JintonUtil.getCubePositions(player, halfSize);
        JintonUtil.disintegrate(world, player, positions, DAMAGE);
        if (world instanceof ServerLevel serverWorld) {
            // Uses the same centre offset as the preview, so the burst lines up with the preview
            // cloud.
            Vec3 center = player.m_146892_()
                    .m_82549_(player.m_20154_().m_82490_(halfSize + 1));
            serverWorld.m_8767_(ParticleTypes.f_123810_,
                    center.f_82479_, center.f_82480_, center.f_82481_,
                    60, halfSize * 0.9, halfSize * 0.9, halfSize * 0.9, 0.15);
            serverWorld.m_8767_(ParticleTypes.f_123812_,
                    center.f_82479_, center.f_82480_, center.f_82481_,
                    5, halfSize * 0.3, halfSize * 0.3, halfSize * 0.3, 0.1);
            serverWorld.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 3F, 0.5F);
        }
        // Reports the edge length in blocks, for example 13 at full charge.
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.atomic_dividation_cube.fired",
                new Object[]{halfSize * 2 + 1}), true);
    }

    @Override
    public int getDuration() {
        return MAX_TICKS;
    }

}
