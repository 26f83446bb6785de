/*
 * Performs a one-shot dash. After the cooldown and chakra checks it damages the eye and records a
 * cooldown end in the item tag. On a server level it then teleports the player along their current
 * velocity, scaled by the configured duration, with particles and a sound at both the start and
 * the end point.
 */
package net.fenvevik.procedures.eyes.abillity.madara_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

public class TokiGireAbility extends AbstractEyeAbility {

    public static final String NBT_COOLDOWN = "MadaraTokiCD";

    private static double chakraCost()      { return ModConfiguration.TokiGireCost.get(); }
    private static int duration()           { return ModConfiguration.TokiGireDuration.get(); }
    private static int cooldownTicks()      { return ModConfiguration.TokiGireCooldown.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            // Remaining time is shown in whole seconds, truncated, so 30 ticks left reads as 1.
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(
                    Component.m_237110_("network.fenvevik.dojutsu.tokigire.culdaun", remaining), true);
            return false;
        }
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        MSHDurabilityHelper.damage(player, 10);
        // The cooldown is stored before the move, so it applies even when the level is not a
        // server level and no teleport happens.
        eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + cooldownTicks());

        // Displace the player along the current velocity for the configured number of ticks
        Vec3 velocity = player.m_20184_();
        int ticks = duration();
        // The target is position plus velocity times ticks: a velocity of (0.3, 0, 0) with a
        // duration of 20 moves the player 6 blocks along x.
        Vec3 newPos = player.m_20182_().m_82549_(velocity.m_82490_(ticks));
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 30, 0.5, 0.8, 0.5, 0.2);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1f, 1.5f);
            // The first particles and sound are spawned before the teleport and repeated after it,
            // so the second pair appears at the arrival point.
            player.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
            sl.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 30, 0.5, 0.8, 0.5, 0.2);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1f, 1.5f);
        }
        msg(player, "tooltip.fenvevik.madara.tokigire.activated");
        return true;
    }
}
