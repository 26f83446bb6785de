/*
 * Deals a smaller close-range burst. After the activation check and 180 chakra, every other living
 * entity within 2 blocks takes 12 damage and burns for 900 seconds. Amaterasu fire fills the empty
 * cells of a 5 by 5 square around the player, skipping the player's own cell. On a server level,
 * two kinds of particles and a sound are played, and every path returns false.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Активная MSH-1: Kagutsuchi — ранит и надолго поджигает существ в радиусе 2 блоков,
 * ставит пламя Аматэрасу на свободные блоки вокруг игрока.
 * Стоимость: 180 чакры.
 */
public class EntonKagutsuchiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST  = 180;
    /**
     * Used for the entity search box, the distance limit and the particle spread; the fire
     * square's ±2 loop bounds are written out separately.
     */
    private static final double RADIUS       = 2.0;
    private static final float  DAMAGE       = 12f;
    private static final int    FIRE_SECONDS = 60 * 15;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // Урон всем существам в радиусе
        var targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(RADIUS),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        for (LivingEntity t : targets) {
            // Measured between positions, so an entity at offset (2, 0, 1), about 2.24 blocks
            // away, is inside the search cube but takes no damage.
            if (t.m_20270_(player) <= RADIUS) {
                // Zeroing the invulnerability ticks lets the hit register even if the entity was
                // just damaged.
                t.f_19802_ = 0;
                t.m_6469_(level.m_269111_().m_269549_(), DAMAGE);
                t.m_20254_(FIRE_SECONDS);
            }
        }

        // Ставит пламя на свободные блоки в радиусе
        BlockPos center = player.m_20183_();
        // 25 cells minus the centre leave 24 candidates at the player's block height.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos fp = center.m_7918_(dx, 0, dz);
                if (!level.m_46859_(fp)) continue; // только в пустых блоках
                // Flag 3 sends the change to clients and updates neighbouring blocks.
                level.m_7731_(fp, net.fenvevik.init.BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }
        }

        // Эффект — огонь вокруг игрока
        if (level instanceof net.minecraft.server.level.ServerLevel sl) {
            // Spawns 60 particles at random angles and at distances below 2 blocks, up to 2 blocks
            // above the feet.
            for (int i = 0; i < 60; i++) {
                double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                double dist  = level.m_213780_().m_188500_() * RADIUS;
                sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123745_,
                        player.m_20185_() + Math.cos(angle) * dist,
                        player.m_20186_() + level.m_213780_().m_188500_() * 2,
                        player.m_20189_() + Math.sin(angle) * dist,
                        1, 0, 0.05, 0, 0.05);
            }
            // A single burst of 20 particles, spread 0.5, 0.8 and 0.5 around a point one block
            // above the feet.
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123746_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    20, 0.5, 0.8, 0.5, 0.1);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_12404_, net.minecraft.sounds.SoundSource.PLAYERS, 1.5f, 0.4f);
        }
        return false;
    }
}
