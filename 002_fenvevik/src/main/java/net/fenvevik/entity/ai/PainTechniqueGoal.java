/*
 * Runs one gravity or Chibaku Tensei cast at a time for an EntityPain. m_8056_ picks a technique
 * and calls its onStart, m_8037_ counts castTicks down and passes the elapsed ticks to onTick, and
 * the end of the cast or m_8041_ calls onRelease. A random cooldown set on each stop gates the
 * next start.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityPain;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.pain.MobChibakuTenseiJutsu;
import net.fenvevik.procedures.mob.technique.pain.MobGravityJutsu;

public class PainTechniqueGoal extends Goal {

    private final EntityPain pain;
    private AbstractMobTechnique current = null;
    private int castTicks = 0;
    private int cooldown  = 0;

    private final MobGravityJutsu     gravity = new MobGravityJutsu();
    private final MobChibakuTenseiJutsu chibaku = new MobChibakuTenseiJutsu();

    /**
     * After each stop the cooldown is 40 plus a random draw bounded by 60.
     */
    private static final int MIN_CD = 40;
    private static final int MAX_CD = 100;

    public PainTechniqueGoal(EntityPain pain) {
        this.pain = pain;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    private boolean hasLivingTarget() {
        LivingEntity t = this.pain.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8036_() {
        return this.pain.isAttacking() && hasLivingTarget() && this.cooldown <= 0;
    }

    @Override
    public boolean m_8045_() {
        return hasLivingTarget() && this.castTicks > 0 && this.current != null;
    }

    @Override
    public void m_8056_() {
        // Chibaku Tensei on a 15% chance when it can be used; otherwise the gravity technique.
        if (this.pain.m_217043_().m_188501_() < 0.15f && chibaku.canUse(this.pain)) {
            this.current = chibaku;
        } else {
            this.current = gravity;
        }
        // If onStart returns false, castTicks stays 0, so the goal ends at the next check and a
        // cooldown is rolled.
        boolean cont = this.current.onStart(this.pain.m_9236_(), this.pain);
        this.castTicks = cont ? this.current.getCastDuration() : 0;
        if (hasLivingTarget())
            this.pain.m_21563_().m_24960_(this.pain.m_5448_(), 30f, this.pain.m_8132_());
    }

    @Override
    public void m_8037_() {
        if (this.current == null) return;
        if (!hasLivingTarget()) {
            // A lost target releases the current technique with 0 elapsed, whichever technique it
            // is.
            this.current.onRelease(this.pain.m_9236_(), this.pain, 0);
            this.current  = null;
            this.castTicks = 0;
            return;
        }
        this.castTicks--;
        this.pain.m_21563_().m_24960_(this.pain.m_5448_(), 30f, this.pain.m_8132_());
        this.current.onTick(this.pain.m_9236_(), this.pain, this.current.getCastDuration() - this.castTicks);
        if (this.castTicks <= 0) {
            // If the target died during this tick's onTick, current is cleared with no release at
            // all, and m_8041_ then finds nothing to release.
            if (hasLivingTarget()) current.onRelease(this.pain.m_9236_(), this.pain, current.getCastDuration());
            this.current = null;
        }
    }

    @Override
    public void m_8041_() {
        // Any cast still running at stop is released with 0 elapsed, for both techniques.
        if (this.current != null) {
            this.current.onRelease(this.pain.m_9236_(), this.pain, 0);
            this.current = null;
        }
        this.castTicks = 0;
        this.cooldown  = MIN_CD + this.pain.m_217043_().m_188503_(MAX_CD - MIN_CD);
    }

    /**
     * Only outside callers decrement it, and m_8036_ refuses to start until it reaches 0.
     */
    public void tickCooldown() {
        if (this.cooldown > 0) this.cooldown--;
    }
}
