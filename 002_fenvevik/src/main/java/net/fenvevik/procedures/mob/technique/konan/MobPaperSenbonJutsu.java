/*
 * Fires a fan of six paper needles at an EntityKonan's target for 50 chakra. onStart finds the
 * unit direction to the target. Each needle gets its own copy of that direction, rotated about the
 * vertical axis by its fan offset, and is spawned just in front of the mob. The whole volley
 * happens in onStart, which returns false.
 */
package net.fenvevik.procedures.mob.technique.konan;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKonan;
import net.fenvevik.entity.EntityPapperSenbon;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;

public class MobPaperSenbonJutsu extends AbstractMobTechnique {
    private static final int NEEDLE_COUNT = 6;
    /**
     * With six needles, the fan spans -25 to +25 degrees.
     */
    private static final float SPREAD_DEG  = 10f; // angle between adjacent needles in degrees

    @Override public double getChakraCost() { return 50; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(EntityKonan mob) { return mob.getChakra() >= getChakraCost(); }

    @Override
    public boolean onStart(Level level, EntityKonan mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        Vec3 baseDir = dirToVec(mob, target);

        for (int i = 0; i < NEEDLE_COUNT; i++) {
            // Spread needles in a fan using Y-rotation offsets
            float offset = (i - (NEEDLE_COUNT - 1) / 2f); // -2.5 .. +2.5
            double rad = Math.toRadians(offset * SPREAD_DEG);
            Vec3 dir = rotateY(baseDir, rad).m_82541_();

            EntityPapperSenbon senbon = new EntityPapperSenbon(level, mob);
            // Each needle starts 0.5 blocks out along the horizontal part of dir, at 0.1 below the
            // mob's m_20188_ height.
            senbon.m_6034_(mob.m_20185_() + dir.f_82479_ * 0.5,
                mob.m_20188_() - 0.1,
                mob.m_20189_() + dir.f_82481_ * 0.5);
            // The last two arguments are 4 and 0.5, compared with 4 and 0.3 in the paper storm's
            // needles.
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 4f, 0.5f);
            level.m_7967_(senbon);
        }

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_12520_, SoundSource.HOSTILE, 0.8f, 1.5f);
        return false;
    }

    /**
     * Measures from the mob's m_20188_ height to the target's, with both positions read the same
     * way.
     */
    private Vec3 dirToVec(EntityKonan mob, LivingEntity target) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dy = target.m_20188_() - mob.m_20188_();
        double dz = target.m_20189_() - mob.m_20189_();
        double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
        // If the mob and target positions coincide, the length is 0, and the fixed vector (0, 0,
        // 1) avoids dividing by zero.
        return len > 0 ? new Vec3(dx/len, dy/len, dz/len) : new Vec3(0,0,1);
    }

    /**
     * Rotates v about the Y axis by angle radians and leaves y unchanged. For example, (1, 0, 0)
     * rotated by 90 degrees gives (0, 0, -1).
     */
    private Vec3 rotateY(Vec3 v, double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new Vec3(v.f_82479_ * cos + v.f_82481_ * sin, v.f_82480_,
            -v.f_82479_ * sin + v.f_82481_ * cos);
    }
}
