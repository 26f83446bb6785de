/*
 * Holds static particle and falling-block effects for the sand abilities. Every method draws only
 * on the ServerLevel passed in. Positions are computed from the player's position and look vector.
 * SandTsunamiJutsu calls the charging effect and the cone each tick, and calls the cone again at
 * release. The burial and quicksand effects take a radius that sets how many particles or blocks
 * appear and how far out they spread.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class SandVisualHelper {

    /**
     * One sand-block particle option shared by all the particle methods.
     */
    private static final BlockParticleOption SAND_PARTICLE =
            new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_());

    /**
     * Спавн воздушных орбит из калабаша вокруг игрока во время зарядки.
     * Калабаш позиционирован на спине игрока.
     */
    public static void spawnGourdToPlayerParticles(Player player, int chargeTicks, ServerLevel sl) {
        // The gourd point is 1.3 above the feet and 0.4 against the look direction horizontally,
        // which puts it behind the player.
        Vec3 look = player.m_20154_();
        // Позиция калабаша — за спиной
        Vec3 gourdPos = player.m_20182_().m_82520_(
                -look.f_82479_ * 0.4,
                1.3,
                -look.f_82481_ * 0.4
        );

        // Воздушные спиральные орбиты песка вокруг игрока
        int count = Math.min(1 + chargeTicks / 10, 4);
        // The number of streams grows by one every 10 ticks, capped at 4: 0 ticks gives 1, 10
        // gives 2, and 30 or more gives 4.
        for (int i = 0; i < count; ++i) {
            // The streams turn 0.25 radians per tick and are evenly spaced by 2π / count.
            double angle = chargeTicks * 0.25 + i * (2 * Math.PI / count);
            double r = 0.7 + Math.sin(chargeTicks * 0.12 + i) * 0.3;
            Vec3 target = player.m_20182_().m_82520_(
                    Math.cos(angle) * r,
                    0.3 + i * 0.4,
                    Math.sin(angle) * r
            );
            // The unit vector from the gourd to the orbit point, scaled to 0.12, is passed as the
            // particle's offset arguments.
            Vec3 dir = target.m_82546_(gourdPos).m_82541_().m_82490_(0.12);
            sl.m_8767_(SAND_PARTICLE,
                    gourdPos.f_82479_, gourdPos.f_82480_, gourdPos.f_82481_,
                    1, dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.0);
        }

        // При длительной зарядке - кольца вокруг тела
        int ringCount = Math.min(chargeTicks / 4, 12);
        // Rings start once chargeTicks / 4 exceeds 2, that is from tick 12, and reach 12 points at
        // tick 48.
        if (ringCount > 2) {
            for (int i = 0; i < ringCount; ++i) {
                double a = i * (2 * Math.PI / ringCount);
                double r2 = 0.9;
                sl.m_8767_(SAND_PARTICLE,
                        player.m_20185_() + Math.cos(a) * r2,
                        player.m_20186_() + 0.5 + Math.sin(chargeTicks * 0.1 + i) * 0.5,
                        player.m_20189_() + Math.sin(a) * r2,
                        1, 0, 0.02, 0, 0.0);
            }
        }
    }

    /**
     * Визуальный конус движения песчаного цунами.
     * origin: откуда выброс, look: нормализованное направление
     */
    public static void spawnConeParticles(Player player, Vec3 origin, Vec3 look,
                                           double length, double halfAngleDeg,
                                           ServerLevel sl) {
        // Five rings are drawn along the look direction, at length * s / 5.
        int steps = 5;
        for (int s = 1; s <= steps; ++s) {
            double dist = length * s / steps;
            // The ring radius follows the cone's edge. For length 12 and 45°, the last ring sits
            // at 12 blocks with a radius of 12.
            double spreadRadius = dist * Math.tan(Math.toRadians(halfAngleDeg));
            // Rings have 8, 10, 12, 14 and 16 points, 60 particles per call.
            int countAtStep = 6 + s * 2;
            for (int i = 0; i < countAtStep; ++i) {
                double a = i * (2 * Math.PI / countAtStep);
                // Ортогональный базис
                Vec3 perp1 = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
                // perp1 and perp2 span the plane across look, in which each ring's points are
                // placed.
                Vec3 perp2 = look.m_82537_(perp1).m_82541_();
                double sx = Math.cos(a) * spreadRadius;
                double sy = Math.sin(a) * spreadRadius;
                Vec3 particlePos = origin.m_82549_(look.m_82490_(dist))
                        .m_82549_(perp1.m_82490_(sx)).m_82549_(perp2.m_82490_(sy));
                sl.m_8767_(SAND_PARTICLE,
                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                        1, look.f_82479_ * 0.05, look.f_82480_ * 0.05, look.f_82481_ * 0.05, 0.0);
            }
        }
    }

    /** Частицы погребения (песок стягивается к игроку) */
    public static void spawnBurialParticles(Player player, double radius, ServerLevel sl) {
        // For radius 3, the count is 24 points around the player. A radius below 0.125 gives 0, so
        // nothing is drawn.
        int count = (int)(radius * 8);
        for (int i = 0; i < count; ++i) {
            double angle = i * (2 * Math.PI / count);
            // Each point starts at 50–100% of the radius and 0–2 blocks above the feet.
            double r = radius * (0.5 + Math.random() * 0.5);
            double height = Math.random() * 2.0;
            // dx and dz reduce to the negated circle offset, so each particle's motion points
            // horizontally back toward the player, with a small upward part added before scaling
            // to 0.08.
            double dx = player.m_20185_() - (player.m_20185_() + Math.cos(angle) * r);
            double dz = player.m_20189_() - (player.m_20189_() + Math.sin(angle) * r);
            Vec3 dir = new Vec3(dx, 0.1, dz).m_82541_().m_82490_(0.08);
            sl.m_8767_(SAND_PARTICLE,
                    player.m_20185_() + Math.cos(angle) * r,
                    player.m_20186_() + height,
                    player.m_20189_() + Math.sin(angle) * r,
                    1, dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.0);
        }
    }

    /**
     * Дополнительные блоки песка, падающие в зоне зыбучих песков.
     */
    public static void spawnQuicksandFallingBlocks(Vec3 center, double radius, ServerLevel sl, Player player) {
        Vec3 look = player.m_20154_();
        // Центр вихря — перед игроком
        Vec3 spawnBase = player.m_20182_().m_82520_(
                look.f_82479_ * radius * 0.6,
                5.0,
                look.f_82481_ * radius * 0.6
        );
        // Несколько падающих блоков песка вокруг центра вихря
        int count = 5 + sl.m_213780_().m_188503_(4);
        // The count is five plus a random extra from m_188503_(4).
        for (int i = 0; i < count; i++) {
            double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
            // Each block falls within 0.7 * radius of the base and up to 3 blocks above it.
            double r = sl.m_213780_().m_188500_() * radius * 0.7;
            double x = spawnBase.f_82479_ + Math.cos(angle) * r;
            double z = spawnBase.f_82481_ + Math.sin(angle) * r;
            double y = spawnBase.f_82480_ + sl.m_213780_().m_188500_() * 3.0;
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            // Spots where sl.m_46859_ returns false are skipped, so fewer blocks than count may
            // appear.
            if (!sl.m_46859_(pos)) {
                continue;
            }
            FallingBlockEntity fb =
                    FallingBlockEntity.m_201971_(
                            sl, pos, Blocks.f_49992_.m_49966_());
            // This moves the block from its rounded BlockPos to the exact random coordinates.
            fb.m_6034_(x, y, z);
            fb.f_31943_ = false;
            fb.f_31942_ = 1;
            // Случайный разброс по горизонтали и падение вниз
            fb.m_20334_(
                    (sl.m_213780_().m_188500_() - 0.5) * 0.15,
                    -(0.4 + sl.m_213780_().m_188500_() * 0.2),
                    (sl.m_213780_().m_188500_() - 0.5) * 0.15
            );
            sl.m_7967_(fb);
        }
    }
}
