/*
 * Single-press area attack. After the shared activation check and the chakra payment, it damages
 * and ignites every living entity other than the player within radius(). It then places Amaterasu
 * fire on empty blocks around the player at foot level, and on a server level it adds particles
 * and a sound. Cost, radius, damage and fire time are read from the configuration on each press.
 */
package net.fenvevik.procedures.eyes.abillity.saske_emsh;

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

/**
 * Саске EMSH — Энтон: Кагуцути  (единичное нажатие)
 *
 * Наносит урон и поджигает всех живых существ в радиусе radius(),
 * вокруг игрока ставит огонь Аматэрасу.
 */
public class EntonKagutsuchiEMSHAbility extends AbstractEyeAbility {

    private static double chakraCost()     { return ModConfiguration.EntonKagutsuchiCost.get(); }
    private static double radius()         { return ModConfiguration.EntonKagutsuchiRadius.get(); }
    private static float  damage()         { return ModConfiguration.EntonKagutsuchiDamage.get().floatValue(); }
    private static int    fireSeconds()    { return ModConfiguration.EntonKagutsuchiFireSeconds.get(); }

    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        List<LivingEntity> targets = world.m_6443_(
            LivingEntity.class,
            player.m_20191_().m_82400_(radius()),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        );

        for (LivingEntity t : targets) {
            // The query box is a cube grown by radius(), and this check trims it to a sphere on
            // entity positions. For example, with radius 5 an entity at offset (4,4,4) is about
            // 6.9 away and is skipped.
            if (t.m_20270_(player) > radius()) continue;
            // Clearing the invulnerability timer lets this hit land even if the entity was hurt a
            // moment ago.
            t.f_19802_ = 0;
            t.m_6469_(
                world.m_269111_().m_269549_(),
                damage()
            );
            t.m_20254_(fireSeconds());
        }

        // Поджигаем блоки в радиусе 4 для областного эффекта
        BlockPos center = player.m_20183_();
        // A 9 by 9 square at the player's foot level, without the player's own column, gives 80
        // spots. Only empty spots get fire, and flag 3 notifies neighbours and sends the change to
        // clients.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos firePos = center.m_7918_(dx, 0, dz);
                if (world.m_46859_(firePos)) {
                    world.m_7731_(firePos,
                        BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
                }
            }
        }

        // Частицы
        if (world instanceof ServerLevel sw) {
            for (int i = 0; i < 80; i++) {
                // Each particle gets a random angle and a distance from 0 to radius(), so the
                // burst fills a disc that is denser near the centre, up to 2 blocks above the
                // feet.
                double angle = world.m_213780_().m_188500_() * Math.PI * 2;
                double dist  = world.m_213780_().m_188500_() * radius();
                sw.m_8767_(ParticleTypes.f_123745_,
                    player.m_20185_() + Math.cos(angle) * dist,
                    player.m_20186_() + world.m_213780_().m_188500_() * 2,
                    player.m_20189_() + Math.sin(angle) * dist,
                    1, 0, 0.05, 0, 0.08);
            }
            // Passing a null player sends the sound to every nearby listener, the caster included.
            sw.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12404_, SoundSource.PLAYERS, 2.0f, 0.3f);
        }
        // The press returns false even after the attack has been carried out.
        return false;
    }
}
