/*
 * Base for Kiri mob techniques. Subclasses supply the cost and cast length and override the start,
 * tick and release hooks, whose defaults do nothing and refuse to start. Chakra checks and
 * spending are passed to the IKiri mob, and the target, direction and distance helpers all read
 * the mob's m_5448_ result.
 */
package net.fenvevik.procedures.mob.technique.kiri;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IKiri;

public abstract class KiriMobTechnique {
    public abstract double getChakraCost();
    public abstract int    getCastDuration();
    public boolean onStart(Level level, IKiri mob)                                      { return false; }
    public void    onTick(Level level, IKiri mob, int ticks)                            { }
    public void    onRelease(Level level, IKiri mob, int ticksUsed)                     { }

    /**
     * Only a check; nothing is spent until consumeChakra is called.
     */
    public boolean canUse(IKiri mob) { return mob.getChakra() >= getChakraCost(); }

    public boolean consumeChakra(IKiri mob, double v) { return mob.consumeChakra(v); }

    protected LivingEntity getTarget(IKiri mob) { return mob.m_5448_(); }

    /**
     * Mobs that are not living fall back to the unit vector along +z.
     */
    protected double[] dirToTarget(IKiri mob, LivingEntity target) {
        if (mob instanceof LivingEntity le) return calcDir(le, target);
        return new double[]{0, 0, 1};
    }

    /**
     * Double.MAX_VALUE stands for no target or a non-living mob, so any range comparison against
     * it fails.
     */
    protected double distToTarget(IKiri mob) {
        LivingEntity t = mob.m_5448_();
        if (t == null) return Double.MAX_VALUE;
        if (mob instanceof LivingEntity le) return le.m_20270_(t);
        return Double.MAX_VALUE;
    }

    /**
     * The direction runs eye height to eye height and is normalized; for example, dx = 3, dy = 0,
     * dz = 4 gives (0.6, 0, 0.8). A zero length returns +z instead of dividing by zero.
     */
    private double[] calcDir(LivingEntity mob, LivingEntity target) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dy = target.m_20188_() - mob.m_20188_();
        double dz = target.m_20189_() - mob.m_20189_();
        double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
        if (len == 0) return new double[]{0, 0, 1};
        return new double[]{dx/len, dy/len, dz/len};
    }
}
