/*
 * Fires a fan of five senbon toward the mob's target in a single call. onStart spends chakra,
 * finds the target, and rotates the aim direction about the vertical axis by -20, -10, 0, 10 and
 * 20 degrees. It spawns each needle half a block out from the caster just below eye height, then
 * returns false so the cast ends after this call.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.custom.SenbonEntity;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

/**
 * Hyoton: Ice Needles (氷針の術)
 *
 * Fires 5 Senbon with slight spread.
 */
public class MobIceNeedlesJutsu extends KiriMobTechnique {

    @Override
    public double getChakraCost() {
        return 50.0;
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;

        // Chakra is spent before the target lookup, so a cast that finds no target still costs it.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;

        LivingEntity target = getTarget(akatsuki);
        if (target == null) return false;

        double[] dirToTgt = dirToTarget(akatsuki, target);
        Vec3 look = new Vec3(dirToTgt[0], dirToTgt[1], dirToTgt[2]).m_82541_();

        int needleCount = 5;
        float spreadDeg = 10.0f;

        for (int i = 0; i < needleCount; i++) {
            // For five needles, offset runs -2, -1, 0, 1, 2, so the fan is symmetric about the aim
            // and the middle needle flies straight at the target.
            float offset = i - (needleCount - 1) / 2.0f;
            double angleRad = Math.toRadians(offset * spreadDeg);
            
            double cos = Math.cos(angleRad);
            double sin = Math.sin(angleRad);
            // Only x and z are rotated by angleRad, which turns the heading left or right while
            // keeping the aim's vertical component.
            Vec3 dir = new Vec3(
                look.f_82479_ * cos + look.f_82481_ * sin,
                look.f_82480_,
                -look.f_82479_ * sin + look.f_82481_ * cos
            ).m_82541_();

            var senbon = new SenbonEntity(level, mob);
            senbon.m_6034_(mob.m_20185_() + dir.f_82479_ * 0.5, mob.m_20188_() - 0.1, mob.m_20189_() + dir.f_82481_ * 0.5);
            // Speed 2.0 with inaccuracy 0.5 adds a small random scatter on top of the fixed fan
            // angles.
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 2.0F, 0.5f);
            level.m_7967_(senbon);
        }

        // Needles are instantaneous projectiles
        return false;
    }
}
