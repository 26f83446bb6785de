/*
 * Charges a cone attack. onStart checks learning and chakra and pays the whole 2800 cost up front.
 * onTick shows a particle preview that grows with hold time. onRelease turns the elapsed ticks
 * into a length and a radius, collects block positions through JintonUtil.getConePositions and
 * passes them to JintonUtil.disintegrate. Elapsed time on release is getDuration() minus
 * player.m_21212_(), so getDuration must keep returning MAX_TICKS for the charge scale to hold. No
 * chakra is spent, and no preview or attack happens, while world.f_46443_ is true.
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
 * Atomic Disintegration Cone.
 *
 * Charges up while the player holds the skill (max 3 seconds), then on release
 * fires a cone of disintegration. The cone length and width scale with
 * charge time. Damage is 1000.
 */
public class AtomicDifferenceConeJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 2800;
    private static final int MIN_TICKS = 15;      // 0.75 s minimum charge
    private static final int MAX_TICKS = 60;      // 3 s maximum charge
    /**
     * Length and radius at full charge; onTick and onRelease scale both by the same progress
     * fraction.
     */
    private static final int MAX_LENGTH = 20;
    private static final int MAX_RADIUS = 5;
    /**
     * Passed unchanged to JintonUtil.disintegrate whatever the charge level.
     */
    private static final float DAMAGE = 1000F;

    public AtomicDifferenceConeJutsu() {
        super("atomic_difference_conus");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.no_chakra"), true);
            return false;
        }
        // The learned and chakra checks, with their messages, run before this return, so refusals
        // are reported even when world.f_46443_ is true, but chakra is only taken past it.
        if (world.f_46443_) return false;
        consumeChakra(player, CHAKRA_COST);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        // Fraction of full charge, capped at 1: 30 ticks gives 0.5, and anything from 60 ticks up
        // gives 1.
        float progress = Math.min(1F, ticksUsed / (float) MAX_TICKS);
        if (world instanceof ServerLevel serverWorld && ticksUsed % 3 == 0) {
            // Charging particles along the growing cone
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            // Runs only on every third tick and places a puff every 2 blocks out to MAX_LENGTH *
            // progress, so at progress 0.5 the steps are 1, 3, 5, 7 and 9.
            for (int i = 1; i <= MAX_LENGTH * progress; i += 2) {
                // Radius widens linearly with distance, from 0.25 at step 1 to 4.75 at step 19,
                // and also sets the particle count (int)(2 + r * 2), which runs from 2 up to 11.
                float r = (i / (float) MAX_LENGTH) * MAX_RADIUS;
                Vec3 c = eye.m_82549_(look.m_82490_(i));
                serverWorld.m_8767_(ParticleTypes.f_123810_,
                        c.f_82479_, c.f_82480_, c.f_82481_,
                        (int) (2 + r * 2), r * 0.7, r * 0.7, r * 0.7, 0.01);
            }
        }
        // Sent again on every tick after full charge, not just once.
        if (ticksUsed >= MAX_TICKS) {
            // Hint user that the jutsu is at full charge
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.ready"), true);
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // Elapsed charge ticks: with MAX_TICKS at 60 and m_21212_() returning 35, usedTicks is 25.
        int usedTicks = getDuration() - player.m_21212_();
        if (usedTicks < MIN_TICKS) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_conus.low_charge"), true);
            return;
        }
        // Example: 15 ticks gives progress 0.25, length round(5.0) = 5 and radius round(1.25) = 1;
        // 60 ticks or more gives 20 and 5.
        float progress = Math.min(1F, usedTicks / (float) MAX_TICKS);
        int length = Math.round(MAX_LENGTH * progress);
        int radius = Math.round(MAX_RADIUS * progress);
        List<BlockPos> positions = JintonUtil.getConePositions(player, length, radius);
        JintonUtil.disintegrate(world, player, positions, DAMAGE);
        if (world instanceof ServerLevel serverWorld) {
            // The burst point uses the same m_146892_ and m_20154_ calls as the preview, stepped
            // out by length instead of the loop index.
            Vec3 tip = player.m_146892_()
                    .m_82549_(player.m_20154_().m_82490_(length));
            serverWorld.m_8767_(ParticleTypes.f_123810_,
                    tip.f_82479_, tip.f_82480_, tip.f_82481_,
                    40, radius * 0.8, radius * 0.8, radius * 0.8, 0.1);
            serverWorld.m_8767_(ParticleTypes.f_123812_,
                    tip.f_82479_, tip.f_82480_, tip.f_82481_,
                    4, radius * 0.3, radius * 0.3, radius * 0.3, 0.1);
            serverWorld.m_6263_(null, tip.f_82479_, tip.f_82480_, tip.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 3F, 0.5F);
        }
        // length and radius fill the arguments of the translated message.
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.atomic_difference_conus.fired",
                new Object[]{length, radius}), true);
    }

    @Override
    public int getDuration() {
        return MAX_TICKS;
    }

}
