/*
 * Weaker single-press form of the same attack. Once chakra is paid, it takes 3 durability through
 * MSHDurabilityHelper and damages and ignites living entities other than the player within
 * radius(). It also sets Amaterasu fire on empty blocks in a 5 by 5 square at foot level, and on a
 * server level it sends particles and a sound. Its cost, radius, damage and fire time have their
 * own configuration entries, separate from the EMSH ability.
 */
package net.fenvevik.procedures.eyes.abillity.saske_msh;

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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.BlockInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

/**
 * Саске MSH — Энтон: Кагуцути  (единичное нажатие)
 *
 * Наносит урон и поджигает всё живое в радиусе radius().
 * При использовании тратит 3 единицы прочности MSH.
 */
public class EntonKagutsuchiAbility extends AbstractEyeAbility {

    private static double chakraCost()  { return ModConfiguration.EntonKagutsuchiEMSCost.get(); }
    private static double radius()      { return ModConfiguration.EntonKagutsuchiEMSRadius.get(); }
    private static float  damage()      { return ModConfiguration.EntonKagutsuchiEMSDamage.get().floatValue(); }
    private static int    fireSeconds() { return ModConfiguration.EntonKagutsuchiEMSFireSeconds.get(); }

    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }
        // Durability is taken only after the chakra check passes and before any search, so it is
        // spent even when nothing is in range.
        MSHDurabilityHelper.damage(player, 3);

        List<LivingEntity> targets = world.m_6443_(
            LivingEntity.class,
            player.m_20191_().m_82400_(radius()),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        );

        for (LivingEntity t : targets) {
            // Trims the cube-shaped query to a sphere measured between entity positions.
            if (t.m_20270_(player) > radius()) continue;
            // Resets the hurt cooldown so that recent damage cannot absorb this hit.
            t.f_19802_ = 0;
            t.m_6469_(world.m_269111_().m_269549_(), damage());
            t.m_20254_(fireSeconds());
        }

        BlockPos center = player.m_20183_();
        // The 5 by 5 square without the centre column gives 24 spots, and a spot gets fire only if
        // it is empty.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos firePos = center.m_7918_(dx, 0, dz);
                if (world.m_46859_(firePos)) {
                    world.m_7731_(firePos,
                        BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
                }
            }
        }

        if (world instanceof ServerLevel sw) {
            // Makes 60 particles, each at a random angle, a distance up to radius() and a height
            // up to 2 blocks above the feet.
            for (int i = 0; i < 60; i++) {
                double angle = world.m_213780_().m_188500_() * Math.PI * 2;
                double dist  = world.m_213780_().m_188500_() * radius();
                sw.m_8767_(ParticleTypes.f_123745_,
                    player.m_20185_() + Math.cos(angle) * dist,
                    player.m_20186_() + world.m_213780_().m_188500_() * 2,
                    player.m_20189_() + Math.sin(angle) * dist,
                    1, 0, 0.05, 0, 0.05);
            }
            // Adds a burst of 20 particles around the body, spread 0.5, 0.8 and 0.5 along the
            // three axes.
            sw.m_8767_(ParticleTypes.f_123746_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                20, 0.5, 0.8, 0.5, 0.1);
            // Plays the same sound as the EMSH version, but quieter at 1.5 and higher in pitch at
            // 0.4.
            sw.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12404_, SoundSource.PLAYERS, 1.5f, 0.4f);
        }
        return false;
    }
}
