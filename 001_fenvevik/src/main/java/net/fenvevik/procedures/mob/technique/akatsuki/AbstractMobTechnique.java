package net.fenvevik.procedures.mob.technique.akatsuki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IAkatsuki;

/**
 * Abstract base for all mob jutsu "procedures".
 *
 * One instance per technique. Shared across all IAkatsuki entities.
 * Never holds per-entity state — pass everything needed via arguments.
 *
 * Lifecycle:
 *   canUse(entity)        → whether the technique may start
 *   onStart(level, entity) → chakra deducted here, projectile spawned
 *   onTick(level, entity, ticksUsed) → called while technique runs
 *   onRelease(level, entity, ticksUsed) → called when the cast ends
 */
public abstract class AbstractMobTechnique {

    /** Chakra cost deducted in onStart. */
    public abstract double getChakraCost();

    /** Total ticks the technique runs before onRelease fires. */
    public abstract int getCastDuration();

    /** Start the technique. Deduct chakra. Spawn projectile if needed. */
    public boolean onStart(Level level, IAkatsuki entity) { return false; }

    /** Called every tick during cast. Default: do nothing. */
    public void onTick(Level level, IAkatsuki entity, int ticksUsed) {}

    /** Called once when the cast ends. */
    public void onRelease(Level level, IAkatsuki entity, int ticksUsed) {}

    /** Return false to block the AI from starting this technique right now. */
    public boolean canUse(IAkatsuki entity) {
        // The default gate checks chakra only; subclasses that add range or state conditions
        // repeat this test themselves.
        return entity.getChakra() >= getChakraCost();
    }

    /**
     * Result is whatever the entity reports; callers treat false as "could not pay" and abort the
     * start.
     */
    public boolean consumeChakra(IAkatsuki entity, double amount) {
        return entity.consumeChakra(amount);
    }

    protected LivingEntity getTarget(IAkatsuki entity) {
        return entity.m_5448_();
    }

    /**
     * Falls back to +Z when the caster is not a LivingEntity, so callers always get a
     * three-element array.
     */
    protected double[] dirToTarget(IAkatsuki entity, LivingEntity target) {
        if (entity instanceof LivingEntity le) return calcDir(le, target);
        return new double[]{0, 0, 1};
    }

    /**
     * Double.MAX_VALUE with no target or a non-living caster makes every minimum-range check pass.
     */
    protected double distToTarget(IAkatsuki entity) {
        LivingEntity t = entity.m_5448_();
        if (t == null) return Double.MAX_VALUE;
        if (entity instanceof LivingEntity le) return le.m_20270_(t);
        return Double.MAX_VALUE;
    }

    // Unit vector from eye to eye
    private double[] calcDir(LivingEntity from, LivingEntity to) {
        double dx = to.m_20185_() - from.m_20185_(), dy = to.m_20188_() - from.m_20188_(), dz = to.m_20189_() - from.m_20189_();
        double len = Math.sqrt(dx*dx+dy*dy+dz*dz);
        // Coincident eyes would divide by zero; a fixed +Z keeps the result finite.
        if (len == 0) return new double[]{0,0,1};
        return new double[]{dx/len, dy/len, dz/len};
    }

}
