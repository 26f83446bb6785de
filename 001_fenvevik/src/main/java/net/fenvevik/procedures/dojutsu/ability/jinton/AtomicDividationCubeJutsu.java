/*
 * Charge-and-release ability that erases a cube of positions in front of the caster. Its half-size
 * grows from a configured minimum to a maximum as charge builds. onTick, on the server, shows a
 * particle cloud of the current size every third tick. onRelease recomputes the half-size from the
 * charged ticks, spends chakra, and disintegrates the positions from JintonUtil.getCubePositions.
 * Gating and undercharge handling match the other charge techniques.
 */
package net.fenvevik.procedures.dojutsu.ability.jinton;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class AtomicDividationCubeJutsu extends AbstractJutsuHandler {

    private static double chakra_cost() { return ModConfiguration.JINTON_CUBE_CHAKRA_COST.get(); }
    private static int min_ticks() { return ModConfiguration.JINTON_CUBE_MIN_TICKS.get(); }
    private static int max_ticks() { return ModConfiguration.JINTON_CUBE_MAX_TICKS.get(); }
    private static int min_size() { return ModConfiguration.JINTON_CUBE_MIN_SIZE.get(); }
    private static int max_size() { return ModConfiguration.JINTON_CUBE_MAX_SIZE.get(); }
    private static float damage() { return ModConfiguration.JINTON_CUBE_DAMAGE.get().floatValue(); }

    public AtomicDividationCubeJutsu() {
        super("atomic_dividation_cube");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) {
            return false;
        }
        // Must be fully learned to use
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend"); 
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        // Charge fraction, capped at 1.
        float progress = Math.min(1.0f, (float) ticksUsed / max_ticks());
        // The half-size interpolates between the limits. With min 2, max 6 and progress 0.5, it is
        // 2 + round(2.0) = 4.
        int halfSize = min_size() + Math.round((max_size() - min_size()) * progress);
        if (world instanceof ServerLevel sl && ticksUsed % 3 == 0) {
            // The centre sits halfSize + 1 blocks along the look direction, so the cloud stays
            // ahead of the eyes as it grows.
            Vec3 look = player.m_20154_().m_82490_(halfSize + 1);
            Vec3 center = player.m_146892_().m_82549_(look);
            // Particle count rises from 8 at zero charge to 28 at full charge.
            sl.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_,
                    (int)(8 + 20 * progress), halfSize * 0.8, halfSize * 0.8, halfSize * 0.8, 0.01);
        }
        if (ticksUsed >= max_ticks()) player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.ready"), true);
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // Charged ticks are the use duration minus the ticks remaining on the use.
        int usedTicks = getDuration() - player.m_21212_();
        // Undercharged releases stop here, before any chakra is taken.
        if (usedTicks < min_ticks()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.low_charge"), true);
            return;
        }
        if (!hasChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.no_chakra"), true);
            return;
        }
        consumeChakra(player, chakra_cost());
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_dividation_cube.charging"), true);

        float progress = Math.min(1.0f, (float) usedTicks / max_ticks());
        // Same formula as the preview, so the cube fired matches the preview size for the same
        // charge.
        int halfSize = min_size() + Math.round((max_size() - min_size()) * progress);

        List<BlockPos> positions = JintonUtil.getCubePositions(player, halfSize);
        JintonUtil.disintegrate(world, player, positions, damage());

        if (world instanceof ServerLevel sl) {
            // Effects are centred at the same point as the preview cloud.
            Vec3 center = player.m_146892_().m_82549_(player.m_20154_().m_82490_(halfSize + 1));
            sl.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_, 60, halfSize * 0.9, halfSize * 0.9, halfSize * 0.9, 0.15);
            sl.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_, 5, halfSize * 0.3, halfSize * 0.3, halfSize * 0.3, 0.1);
            sl.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 3f, 0.5f);
        }
        // Each side is reported as 2 * halfSize + 1. For example, halfSize 4 is shown as 9 by 9 by
        // 9.
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.atomic_dividation_cube.fired", new Object[]{halfSize * 2 + 1, halfSize * 2 + 1, halfSize * 2 + 1}), true);
    }

    @Override
    public int getDuration() { return 60; }
}
