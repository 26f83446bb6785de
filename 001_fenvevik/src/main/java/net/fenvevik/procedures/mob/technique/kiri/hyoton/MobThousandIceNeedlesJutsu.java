/*
 * Fires twenty senbon outward from the caster in directions spread evenly over a sphere. onStart
 * spends chakra and requires a target, then lays the needles out as a Fibonacci sphere. Each
 * needle's height steps evenly from straight up to straight down while its heading turns by the
 * golden angle, so neighbouring needles do not line up. It returns false, so the cast ends after
 * this call.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.custom.SenbonEntity;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

/**
 * Hyoton: One Thousand Ice Needles (千殺水翔・氷針千本)
 *
 * Fires multiple Senbon in a spherical spread around the caster.
 */
public class MobThousandIceNeedlesJutsu extends KiriMobTechnique {

    @Override
    public double getChakraCost() {
        return 150.0;
    }

    @Override
    public int getCastDuration() {
        return 10;
    }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;

        if (!consumeChakra(akatsuki, getChakraCost())) return false;

        LivingEntity target = getTarget(akatsuki);
        if (target == null) return false;

        int needleCount = 20;

        // Use spherical spread logic: fibonacci sphere
        double goldenAngle = Math.PI * (3.0 - Math.sqrt(5.0));
        for (int i = 0; i < needleCount; i++) {
            // y steps from 1 at i = 0 to -1 at i = 19 in increments of 2/19; i = 10 gives about
            // -0.053.
            double y = 1.0 - (i / (double) (needleCount - 1)) * 2.0;
            // radius is the horizontal ring size at height y, so (x, y, z) already has unit
            // length; i = 0 and i = 19 give radius 0, straight up and straight down.
            double radius = Math.sqrt(1.0 - y * y);
            // goldenAngle is π(3 - √5), about 2.39996 radians, so each needle's heading turns
            // about 137.5 degrees past the previous one.
            double theta = goldenAngle * i;

            double x = Math.cos(theta) * radius;
            double z = Math.sin(theta) * radius;

            Vec3 dir = new Vec3(x, y, z).m_82541_();
            var senbon = new SenbonEntity(level, mob);
            // Each needle starts half a block out from the caster's eye along its own direction,
            // so the needles start apart from one another.
            senbon.m_6034_(mob.m_20185_() + dir.f_82479_ * 0.5, mob.m_20188_() + dir.f_82480_ * 0.5, mob.m_20189_() + dir.f_82481_ * 0.5);
            // Inaccuracy 0 sends each needle exactly along its sphere direction at speed 2.0,
            // keeping the even spread.
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 2.0F, 0.0f);
            level.m_7967_(senbon);
        }

        // Projectiles are instantaneous
        return false;
    }
}
