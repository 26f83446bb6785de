/*
 * Charges and then fires a tailed beast bomb over a held use. onStart checks learning and 7000
 * chakra, spends it, places a charge marker and sets the stack's TBBCharge tag to 0. onTick writes
 * the tick count to TBBCharge, takes 80 chakra on every fifth tick, draws a growing particle ball
 * and reports readiness from tick 25 on. onRelease removes the marker, reads and clears TBBCharge,
 * and spawns an EntityTailedBeastBomb two units ahead only if the charge reached 25; TBBCharge is
 * the only state carried between these calls.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityTailedBeastBomb;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class TailedBeastBombJutsu extends AbstractJutsuHandler {

    /**
     * Ticks of holding needed before a release fires; it is also the tick at which the particle
     * ball reaches full size.
     */
    private static final int    CHARGE_TICKS   = 25;
    private static final double CHAKRA_START   = 7000.0;
    /**
     * Charged on every fifth tick rather than every tick, so each five-tick span costs 80.
     */
    private static final double CHAKRA_PER_TICK = 80.0;
    private static final double CHARGE_BALL_DIST = 2.0; // дистанция шара впереди игрока

    public TailedBeastBombJutsu() { super("tailed_beast_bomb"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_START);
        spawnChargeMarker(level, player);
        stack.m_41784_().m_128405_("TBBCharge", 0);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Written every tick so onRelease sees the last tick reached. It is written before the
        // chakra check, which removes it again if chakra runs out.
        stack.m_41784_().m_128405_("TBBCharge", ticksUsed);

        if (!level.f_46443_ && ticksUsed % 5 == 0) {
            // Out of chakra: the marker and the tag are removed and m_5810_ is called, so no
            // stored charge is left for a release to fire.
            if (!hasChakra(player, CHAKRA_PER_TICK)) {
                removeChargeMarker(level, player);
                stack.m_41784_().m_128473_("TBBCharge");
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK);
        }

        // Частицы шара перед игроком
        spawnChargeBallParticles(level, player, ticksUsed);

        // The ready message repeats on every tick from 25 on, not just once.
        if (!level.f_46443_ && ticksUsed >= CHARGE_TICKS) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.tailed_beast_bomb.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);

        // Reads the last tick count written by onTick; clearing it straight afterwards means each
        // charge can fire only once.
        int charge = stack.m_41784_().m_128451_("TBBCharge");
        stack.m_41784_().m_128473_("TBBCharge");

        // Example: a release at tick 24 gives low_charge, while 25 or later fires; the spawn is
        // the same however far past 25 the hold went.
        if (charge < CHARGE_TICKS) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.tailed_beast_bomb.low_charge"), true);
            return;
        }

        // Спавним снаряд
        Vec3 spawnPos = player.m_146892_()
                .m_82549_(player.m_20154_().m_82490_(CHARGE_BALL_DIST));

        EntityTailedBeastBomb bomb = new EntityTailedBeastBomb(
                EntityInit.TAILED_BEAST_BOMB.get(), level);
        bomb.init(player, spawnPos, player.m_20154_());
        level.m_7967_(bomb);
    }

    @Override public int getDuration() { return 72000; }

    // --- Визуал заряда шара ---

    private void spawnChargeBallParticles(Level level, Player player, int ticksUsed) {
        // Шар растёт по мере зарядки
        float  t       = Math.min(ticksUsed / (float) CHARGE_TICKS, 1.0f);
        // The radius grows linearly with t = ticksUsed / 25, capped at 1, so tick 0 gives 0.3,
        // tick 10 gives 0.3 + 0.4 × 1.2 = 0.78, and tick 25 onward gives 1.5.
        double ballRadius = 0.3 + t * 1.2; // 0.3 → 1.5 блоков

        // Центр шара — впереди игрока
        Vec3 ballCenter = player.m_146892_()
                .m_82549_(player.m_20154_().m_82490_(CHARGE_BALL_DIST));

        // Частицы на поверхности шара
        int points = 6;
        for (int i = 0; i < points; i++) {
            // Random yaw over a full turn and pitch over a half turn centred on zero set each
            // point's direction, and r at 80 to 100 percent of the radius gives the shell some
            // thickness.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double pitch = (level.f_46441_.m_188500_() - 0.5) * Math.PI;
            double r  = ballRadius * (0.8 + level.f_46441_.m_188500_() * 0.2);
            double px = ballCenter.f_82479_ + r * Math.cos(angle) * Math.cos(pitch);
            double py = ballCenter.f_82480_ + r * Math.sin(pitch);
            double pz = ballCenter.f_82481_ + r * Math.sin(angle) * Math.cos(pitch);
            level.m_7106_(ParticleTypes.f_123765_, px, py, pz, 0, 0, 0);
        }

        // На сервере — частицы вокруг шара
        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 3; i++) {
                double angle = level.f_46441_.m_188500_() * Math.PI * 2;
                double pitch = (level.f_46441_.m_188500_() - 0.5) * Math.PI;
                double r  = ballRadius * 1.1;
                double px = ballCenter.f_82479_ + r * Math.cos(angle) * Math.cos(pitch);
                double py = ballCenter.f_82480_ + r * Math.sin(pitch);
                double pz = ballCenter.f_82481_ + r * Math.sin(angle) * Math.cos(pitch);
                sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_,
                        px, py, pz, 1, 0, 0, 0, 0.02);
            }
        }
    }
}
