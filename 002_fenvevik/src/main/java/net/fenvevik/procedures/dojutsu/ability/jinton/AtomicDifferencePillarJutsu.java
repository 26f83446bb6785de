/*
 * Follows the same charge-and-release flow as the cone handler but fires a pillar. onStart pays
 * 2500 chakra up front. onTick draws a straight line of particles that lengthens with hold time.
 * onRelease derives elapsed ticks as getDuration() minus player.m_21212_() and maps them to a
 * length. It then passes the positions from JintonUtil.getPillarPositions, built with the fixed
 * RADIUS, to JintonUtil.disintegrate. Releasing before MIN_TICKS only sends a message.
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
 * Atomic Disintegration Pillar.
 *
 * Charges for up to 2 seconds, then fires a narrow pillar of disintegration
 * along the player's look direction. The pillar length scales with charge
 * time; damage is 1000.
 */
public class AtomicDifferencePillarJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 2500;
    private static final int MIN_TICKS = 10;
    private static final int MAX_TICKS = 40;
    /**
     * Full-charge length; the fired length never drops below 30% of it, because onRelease adds a
     * 0.3 floor.
     */
    private static final int MAX_LENGTH = 40;
    /**
     * Fixed width passed to getPillarPositions; it does not grow with charge.
     */
    private static final int RADIUS = 2;
    private static final float DAMAGE = 1000F;

    public AtomicDifferencePillarJutsu() {
        super("atomic_difference_pilar");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.no_chakra"), true);
            return false;
        }
        // Refusals are messaged before this check, but chakra is only spent past it.
        if (world.f_46443_) return false;
        // Full chakra cost is paid up front when charging begins
        consumeChakra(player, CHAKRA_COST);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        // Capped at 1 from tick 40 on.
        float progress = Math.min(1F, ticksUsed / (float) MAX_TICKS);
        // Visual ray preview
        if (world instanceof ServerLevel serverWorld && ticksUsed % 2 == 0) {
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            // Runs every second tick, with a marker every 3 blocks up to 40 * progress; at
            // progress 0.5 the markers sit at 1, 4, 7 and so on up to 19. The preview has no 0.3
            // floor, so at 10 ticks it reaches 10 blocks while a release would fire 19.
            for (int i = 1; i <= MAX_LENGTH * progress; i += 3) {
                Vec3 p = eye.m_82549_(look.m_82490_(i));
                serverWorld.m_8767_(ParticleTypes.f_123810_,
                        p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.6, 0.6, 0.6, 0);
            }
        }
        // Sent on each tick once the charge is full.
        if (ticksUsed >= MAX_TICKS) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.ready"), true);
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // Elapsed ticks as MAX_TICKS minus m_21212_(), for example 40 - 20 = 20.
        int usedTicks = getDuration() - player.m_21212_();
        if (usedTicks < MIN_TICKS) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.atomic_difference_pilar.low_charge"), true);
            return;
        }
        float progress = Math.min(1F, usedTicks / (float) MAX_TICKS);
        // Maps progress into 0.3 to 1.0 of MAX_LENGTH: 10 ticks gives 0.475 * 40 = 19, 20 ticks
        // gives 0.65 * 40 = 26, and 40 ticks gives 40.
        int length = Math.round(MAX_LENGTH * (0.3F + progress * 0.7F));
        List<BlockPos> positions = JintonUtil.getPillarPositions(player, length, RADIUS);
        JintonUtil.disintegrate(world, player, positions, DAMAGE);
        if (world instanceof ServerLevel serverWorld) {
            // Effects and sound are placed at the point reached from m_146892_ by m_20154_ scaled
            // by length.
            Vec3 tip = player.m_146892_()
                    .m_82549_(player.m_20154_().m_82490_(length));
            serverWorld.m_8767_(ParticleTypes.f_123810_,
                    tip.f_82479_, tip.f_82480_, tip.f_82481_, 20, 2, 2, 2, 0.1);
            serverWorld.m_8767_(ParticleTypes.f_123813_,
                    tip.f_82479_, tip.f_82480_, tip.f_82481_, 3, 0.5, 0.5, 0.5, 0.05);
            serverWorld.m_6263_(null, tip.f_82479_, tip.f_82480_, tip.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 2F, 0.7F);
        }
        // Only length is reported, since the radius is constant.
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.atomic_difference_pilar.fired",
                new Object[]{length}), true);
    }

    @Override
    public int getDuration() {
        return MAX_TICKS;
    }

}
