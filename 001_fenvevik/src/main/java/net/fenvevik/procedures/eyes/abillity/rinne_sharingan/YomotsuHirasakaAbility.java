/*
 * Moves the caster and nearby players between the Kamui dimension and the normal world, charging
 * chakra first. The branch depends on where the caster is. Inside Kamui, the caster leaves
 * together with other players in range who are also in Kamui. Outside, a particle ring and a sound
 * play, nearby players are pulled in, and then the caster follows. Runs only on the server, for
 * server players.
 */
package net.fenvevik.procedures.eyes.abillity.rinne_sharingan;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class YomotsuHirasakaAbility extends AbstractEyeAbility {

    private static double chakraCost()  { return ModConfiguration.YomotsuHirasakaCost.get(); }
    private static double pullRadius()  { return ModConfiguration.YomotsuHirasakaPullRadius.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Chakra is charged only after the side and server-player checks, so a rejected call costs
        // nothing.
        if (level.f_46443_) return false;
        if (!(player instanceof ServerPlayer sp)) return false;

        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        if (KamuiDimension.isInKamui(player)) {
            // Игрок в Kamui — выйти в мир
            // Также вытащить всех кого уже затянуло
            List<Player> nearby = level.m_6443_(Player.class, player.m_20191_().m_82400_(pullRadius()),
                    p -> !p.m_20148_().equals(player.m_20148_())
                            && p instanceof ServerPlayer
                            && KamuiDimension.isInKamui(p));
            KamuiTeleporter.teleportFromKamui(sp);
            nearby.forEach(p -> KamuiTeleporter.teleportFromKamui((ServerPlayer) p));
            msg(player, "tooltip.fenvevik.yomotsu.return");
        } else {
            // Эффект открытия портала (частицы + звук)
            spawnPortalParticles(level, player);

            // Затащить всех вокруг
            level.m_6443_(Player.class, player.m_20191_().m_82400_(pullRadius()),
                    p -> !p.m_20148_().equals(player.m_20148_()))
                 .forEach(p -> { if (p instanceof ServerPlayer nearSP) KamuiTeleporter.teleportToKamui(nearSP); });

            // Входящий сам
            KamuiTeleporter.teleportToKamui(sp);
            msg(player, "tooltip.fenvevik.yomotsu.enter");
        }
        // Returns false in both branches, so the press is never held.
        return false;
    }

    private void spawnPortalParticles(Level level, Player player) {
        if (!(level instanceof ServerLevel sl)) return;
        // Кольцо вокруг игрока
        for (int i = 0; i < 40; i++) {
            // 40 points spaced 2π/40 (9°) apart on a circle of radius 1.5; at i = 10 the angle is
            // π/2, an offset of 0 in x and 1.5 in z.
            double angle = i * (Math.PI * 2 / 40);
            double rx = player.m_20185_() + Math.cos(angle) * 1.5;
            double rz = player.m_20189_() + Math.sin(angle) * 1.5;
            // One particle per point, one block above the caster's feet.
            sl.m_8767_(ParticleTypes.f_123760_, rx, player.m_20186_() + 1.0, rz, 1, 0, 0.2, 0, 0.1);
        }
        // A null player makes the sound play for everyone nearby, the caster included; volume 2,
        // pitch 0.3.
        sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 2f, 0.3f);
    }
}
