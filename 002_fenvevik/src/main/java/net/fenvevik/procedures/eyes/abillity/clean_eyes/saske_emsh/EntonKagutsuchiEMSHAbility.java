/*
 * Deals an area burst around the caster. After the activation check and a 280-chakra spend, every
 * other living entity within 4 blocks takes 20 damage and is set on fire for 900 seconds.
 * Amaterasu fire blocks then fill the empty cells of a 9 by 9 square around the player's feet, and
 * on a server level particles and a sound are played. The method returns false in every path.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_emsh;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Активная: Kagutsuchi — ранит и надолго поджигает всех существ в радиусе 4 блоков,
 * ставит пламя Аматэрасу на свободные блоки вокруг игрока.
 * Стоимость: 280 чакры.
 */
public class EntonKagutsuchiEMSHAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST  = 280;
    private static final double RADIUS       = 4.0;
    private static final float  DAMAGE       = 20f;
    /**
     * Passed as seconds: 60 * 15 = 900 seconds, fifteen minutes of burning.
     */
    private static final int    FIRE_SECONDS = 60 * 15;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // The inflated bounding box is a cube; the distance test below trims it to a sphere.
        var targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(RADIUS),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        for (LivingEntity t : targets) {
            // Example: an entity 3 blocks east and 3 blocks north lies inside the box but is about
            // 4.24 blocks away, so it is skipped.
            if (t.m_20270_(player) > RADIUS) continue;
            // Clearing the invulnerability ticks lets this hit land even if the target was hurt
            // moments ago.
            t.f_19802_ = 0;
            t.m_6469_(level.m_269111_().m_269549_(), DAMAGE);
            t.m_20254_(FIRE_SECONDS); // долгое горение
        }

        // Ставим пламя на свободные блоки вокруг
        BlockPos center = player.m_20183_();
        // dx and dz from -4 to 4 give 81 cells; skipping the centre leaves 80 candidate positions,
        // all at the player's block height.
        for (int dx = -4; dx <= 4; dx++)
            for (int dz = -4; dz <= 4; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos fp = center.m_7918_(dx, 0, dz);
                // Only empty cells get fire, so existing blocks are never replaced; flag 3 updates
                // neighbours and clients.
                if (level.m_46859_(fp))
                    level.m_7731_(fp, net.fenvevik.init.BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }

        if (level instanceof net.minecraft.server.level.ServerLevel sl) {
            // A random angle and a distance uniform in [0, RADIUS) scatter 80 particles over a
            // disc, denser toward the centre, at heights from 0 to 2 blocks above the feet.
            for (int i = 0; i < 80; i++) {
                double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                double dist  = level.m_213780_().m_188500_() * RADIUS;
                sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123745_,
                        player.m_20185_() + Math.cos(angle) * dist,
                        player.m_20186_() + level.m_213780_().m_188500_() * 2,
                        player.m_20189_() + Math.sin(angle) * dist,
                        1, 0, 0.05, 0, 0.08);
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_12404_, net.minecraft.sounds.SoundSource.PLAYERS, 2.0f, 0.3f);
        }
        return false;
    }
}
