/*
 * Charge-and-release ability that erases a straight pillar of positions along the caster's look
 * direction. The gating, server-only preview and release flow match the cone technique. The
 * difference is that only the pillar's length grows with charge, and its radius is a fixed config
 * value. On release, onRelease computes the length, spends chakra, and sends the positions from
 * JintonUtil.getPillarPositions to JintonUtil.disintegrate.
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

public class AtomicDifferencePillarJutsu extends AbstractJutsuHandler {

    private static double chakra_cost() { return ModConfiguration.JINTON_PILLAR_CHAKRA_COST.get(); }
    private static int min_ticks() { return ModConfiguration.JINTON_PILLAR_MIN_TICKS.get(); }
    private static int max_ticks() { return ModConfiguration.JINTON_PILLAR_MAX_TICKS.get(); }
    private static int max_lenght() { return ModConfiguration.JINTON_PILLAR_MAX_LENGTH.get(); }
    private static int radius() { return ModConfiguration.JINTON_PILLAR_RADIUS.get(); }
    private static float damage() { return ModConfiguration.JINTON_PILLAR_DAMAGE.get().floatValue(); }

    public AtomicDifferencePillarJutsu() {
        super("atomic_difference_pilar");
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
        // Fraction of full charge, capped at 1.
        float progress = Math.min(1.0f, (float) ticksUsed / max_ticks());
        // The preview updates every second tick, more often than the cone's every third.
        if (world instanceof ServerLevel sl && ticksUsed % 2 == 0) {
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            // One particle every third block up to the reached length. The spread uses the fixed
            // radius, so the preview thickness never changes.
            for (int step = 1; step <= max_lenght() * progress; step += 3) {
                Vec3 p = eye.m_82549_(look.m_82490_(step));
                sl.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, radius() * 0.3, radius() * 0.3, radius() * 0.3, 0.0);
            }
        }
        if (ticksUsed >= max_ticks()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.ready"), true);
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // Ticks charged are the use duration minus the player's remaining use ticks.
        int usedTicks = getDuration() - player.m_21212_();
        // A release below the minimum charge aborts with no chakra spent.
        if (usedTicks < min_ticks()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.low_charge"), true);
            return;
        }
        if (!hasChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.no_chakra"), true);
            return;
        }
        consumeChakra(player, chakra_cost());
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.charging"), true);

        float progress = Math.min(1.0f, (float) usedTicks / max_ticks());
        // Length has a 30% floor. With max length 30, progress 0 gives 9 and progress 0.5 gives
        // round(19.5) = 20.
        int length = Math.round(max_lenght() * (0.3f + progress * 0.7f));

        List<BlockPos> positions = JintonUtil.getPillarPositions(player, length, radius());
        JintonUtil.disintegrate(world, player, positions, damage());

        if (world instanceof ServerLevel sl) {
            // Effects play at the far end of the pillar.
            Vec3 tip = player.m_146892_().m_82549_(player.m_20154_().m_82490_(length));
            sl.m_8767_(ParticleTypes.f_123810_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 20, radius(), radius(), radius(), 0.1);
            sl.m_8767_(ParticleTypes.f_123813_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 3, 0.5, 0.5, 0.5, 0.05);
            sl.m_6263_(null, tip.f_82479_, tip.f_82480_, tip.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 2f, 0.7f);
        }
        // The fired message reports only the length because the radius is fixed.
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.atomic_difference_pilar.fired", new Object[]{length}), true);
    }

    @Override
    public int getDuration() { return 40; }
}
