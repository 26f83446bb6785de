/*
 * Charge-and-release ability that erases a cone of positions in front of the caster and damages
 * what it hits. onStart allows the use only when the technique is not blocked and is fully
 * learned. While the use is held, onTick draws a particle cone on the server every third tick, and
 * the cone grows with charge. onRelease turns the charged ticks into a cone length and radius,
 * spends chakra, and passes the positions from JintonUtil.getConePositions to
 * JintonUtil.disintegrate. Each tuning accessor reads ModConfiguration on every call, so config
 * changes take effect on the next use.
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

public class AtomicDifferenceConeJutsu extends AbstractJutsuHandler {

    private static double chakra_cost() { return ModConfiguration.JINTON_CONE_CHAKRA_COST.get(); }
    private static int min_ticks() { return ModConfiguration.JINTON_CONE_MIN_TICKS.get(); }
    private static int max_ticks() { return ModConfiguration.JINTON_CONE_MAX_TICKS.get(); }
    private static int max_length() { return ModConfiguration.JINTON_CONE_MAX_LENGTH.get(); }
    private static int max_radius() { return ModConfiguration.JINTON_CONE_MAX_RADIUS.get(); }
    private static float damage() { return ModConfiguration.JINTON_CONE_DAMAGE.get().floatValue(); }

    public AtomicDifferenceConeJutsu() {
        super("atomic_difference_conus");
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
        // Charge fraction is clamped to 1. For example, with max_ticks 40, tick 20 gives 0.5 and
        // tick 50 gives 1.0.
        float progress = Math.min(1.0f, (float) ticksUsed / max_ticks());
        if (world instanceof ServerLevel sl && ticksUsed % 3 == 0) {
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            // Particles go every second block out to the length reached so far. At progress 0 the
            // bound is 0, so the loop body never runs.
            for (int step = 1; step <= max_length() * progress; step += 2) {
                // Spread grows linearly with distance from the eye. With max_length 20 and
                // max_radius 6, step 10 gives r 3, which means 8 particles spread 2.1 blocks.
                float r = (float) step / max_length() * max_radius();
                Vec3 c = eye.m_82549_(look.m_82490_(step));
                sl.m_8767_(ParticleTypes.f_123810_, c.f_82479_, c.f_82480_, c.f_82481_, (int) (2 + r * 2), r * 0.7, r * 0.7, r * 0.7, 0.01);
            }
        }
        // This repeats on every tick past full charge, so the ready hint stays on the action bar
        // while the use is held.
        if (ticksUsed >= max_ticks()) player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.ready"), true);
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // Charge time is the fixed use duration minus the ticks the player still has left on the
        // current use.
        int usedTicks = getDuration() - player.m_21212_();
        // An undercharged release returns before the chakra check, so it spends nothing.
        if (usedTicks < min_ticks()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.low_charge"), true); 
            return;
        }
        if (!hasChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.no_chakra"), true); 
            return;
        }
        consumeChakra(player, chakra_cost());
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.charging"), true);

        float progress = Math.min(1.0f, (float) usedTicks / max_ticks());
        // Length and radius scale together. With max_length 20 and max_radius 6, progress 0.5
        // gives length 10 and radius 3.
        int length = Math.round(max_length() * progress);
        int radius = Math.round(max_radius() * progress);

        List<BlockPos> positions = JintonUtil.getConePositions(player, length, radius);
        JintonUtil.disintegrate(world, player, positions, damage());

        if (world instanceof ServerLevel sl) {
            // The burst and sound are centred on the cone's tip, length blocks along the look
            // direction from the eyes.
            Vec3 tip = player.m_146892_().m_82549_(player.m_20154_().m_82490_(length));
            sl.m_8767_(ParticleTypes.f_123810_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 40, radius * 0.8, radius * 0.8, radius * 0.8, 0.1);
            sl.m_8767_(ParticleTypes.f_123812_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 4, radius * 0.3, radius * 0.3, radius * 0.3, 0.1);
            sl.m_6263_(null, tip.f_82479_, tip.f_82480_, tip.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 3f, 0.5f);
        }
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.atomic_difference_conus.fired", new Object[]{length, radius}), true);
    }

    @Override
    public int getDuration() { return 60; }
}
