/*
 * Teleports the caster and any players within three blocks between the current dimension and the
 * Kamui dimension. The direction depends on whether the caster is already inside Kamui. Activation
 * checks and the chakra charge come first and run only on the server. Nearby players are gathered
 * before the caster moves, because the search box is built from the caster's current position.
 * Leaving Kamui takes along only other players who are also in Kamui, while entering takes every
 * nearby server player.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import java.util.List;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class YomotsuHirasakaAbility extends AbstractEyeAbility {
    private static final double CHAKRA_COST = 1000;
    /**
     * Amount the caster's bounding box is grown on each side when searching for players to carry
     * along.
     */
    private static final double PULL_RADIUS = 3;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;
        if (player instanceof ServerPlayer sp) {
            // Chakra is charged before the direction is chosen, so entering and leaving both cost
            // the same 1000.
            if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }
            if (KamuiDimension.isInKamui(player)) {
                // pull nearby kamui players back
                List<Player> nearby = level.m_6443_(Player.class, player.m_20191_().m_82400_(PULL_RADIUS),
                    p -> !p.m_20148_().equals(player.m_20148_()) && p instanceof ServerPlayer && KamuiDimension.isInKamui(p));
                // The caster moves first here, but the nearby list was already captured, so moving
                // the caster does not change who is pulled.
                KamuiTeleporter.teleportFromKamui(sp);
                nearby.forEach(p -> KamuiTeleporter.teleportFromKamui((ServerPlayer) p));
                msg(player, "tooltip.fenvevik.yomotsu.return");
            } else {
                // Particles and sound play only when entering; leaving shows just the message.
                spawnPortalParticles(level, player);
                // In this branch the filter only excludes the caster; the server-player check
                // happens inside the loop, and others are sent before the caster for the same box
                // reason.
                level.m_6443_(Player.class, player.m_20191_().m_82400_(PULL_RADIUS),
                    p -> !p.m_20148_().equals(player.m_20148_()))
                    .forEach(p -> { if (p instanceof ServerPlayer nearSP) KamuiTeleporter.teleportToKamui(nearSP); });
                KamuiTeleporter.teleportToKamui(sp);
                msg(player, "tooltip.fenvevik.yomotsu.enter");
            }
        }
        // The result is false on every path, success included.
        return false;
    }

    private void spawnPortalParticles(Level level, Player player) {
        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 40; i++) {
                // A step of pi/20 over 40 particles sweeps 40 * pi/20 = 2 * pi, giving one full
                // ring of radius 1.5 one block above the feet.
                double angle = i * Math.PI / 20;
                sl.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_() + Math.cos(angle) * 1.5,
                    player.m_20186_() + 1,
                    player.m_20189_() + Math.sin(angle) * 1.5,
                    1, 0, 0.2, 0, 0.1);
            }
            // A null player argument plays the sound to everyone nearby, the caster included.
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 2f, 0.3f);
        }
    }
}
