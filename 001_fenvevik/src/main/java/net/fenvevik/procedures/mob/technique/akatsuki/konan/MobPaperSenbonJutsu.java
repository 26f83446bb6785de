/*
 * Fires a fan of six paper senbon from Konan toward her target. onStart takes 50 chakra and needs
 * a target. dirToVec then gives a unit vector toward that target. rotateY turns this vector about
 * the vertical axis once per needle, so the needles spread evenly around the aim line. Each needle
 * is created half a block out along its own direction and handed to the level. It returns false,
 * so the cast ends at once.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.konan;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.entity.jutsu.EntityPapperSenbon;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * 纸千本 - 发射纸质千本
 * 扇形发射6枚千本
 */
public class MobPaperSenbonJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 50.0; }
    @Override public int getCastDuration() { return 5; }
    private static final int NEEDLE_COUNT = 6;
    private static final float SPREAD_DEG = 10f;

    @Override
    public boolean canUse(IAkatsuki mob) { return mob.getChakra() >= getChakraCost(); }

    @Override
    public boolean onStart(Level world, IAkatsuki akatsuki) {
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        // Chakra is already taken at this point, so a cast with no target still costs 50.
        LivingEntity target = getTarget(akatsuki); if (target == null) return false;
        if (akatsuki instanceof EntityKonan konan) {
            Vec3 look = dirToVec(konan, target);
            for (int i = 0; i < NEEDLE_COUNT; i++) {
                // Offsets are centred on zero: (6-1)/2 = 2.5, so i gives -2.5, -1.5, -0.5, 0.5,
                // 1.5 and 2.5. At 10 degrees each, the fan spans -25 to +25 degrees, with no
                // needle exactly on the aim line.
                float offset = i - (NEEDLE_COUNT - 1) / 2.0F;
                double rad = Math.toRadians(offset * SPREAD_DEG);
                Vec3 dir = rotateY(look, rad).m_82541_();
                EntityPapperSenbon needle = new EntityPapperSenbon(world, konan);
                // The needle starts 0.5 block out horizontally along its own direction and 0.1
                // below Konan's m_20188_ height.
                needle.m_6034_(konan.m_20185_() + dir.f_82479_ * 0.5,
                              konan.m_20188_() - 0.1, konan.m_20189_() + dir.f_82481_ * 0.5);
                // Every needle gets the same 4.0 and 0.5 arguments, so only its direction differs.
                needle.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 4.0F, 0.5F);
                world.m_7967_(needle);
            }
            world.m_6263_(null, konan.m_20185_(), konan.m_20186_(), konan.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.HOSTILE, 0.8F, 1.5F);
        }
        return false;
    }

    private Vec3 dirToVec(EntityKonan mob, LivingEntity target) {
        // Both vertical values come from m_20188_, so dy compares the same height reading on the
        // two entities.
        double dx = target.m_20185_() - mob.m_20185_(), dy = target.m_20188_() - mob.m_20188_(), dz = target.m_20189_() - mob.m_20189_();
        double len = Math.sqrt(dx*dx+dy*dy+dz*dz);
        // When the two points coincide, the length is zero and +z is used instead of dividing by
        // zero.
        return len > 0 ? new Vec3(dx/len,dy/len,dz/len) : new Vec3(0,0,1);
    }

    /**
     * Rotates about the Y axis and keeps the vertical part; for v = (0, 0, 1) and 90 degrees, it
     * gives (1, 0, 0).
     */
    private Vec3 rotateY(Vec3 v, double angle) {
        double cosA = Math.cos(angle), sinA = Math.sin(angle);
        return new Vec3(
            v.f_82479_ * cosA + v.f_82481_ * sinA, v.f_82480_,
            -v.f_82479_ * sinA + v.f_82481_ * cosA);
    }
}
