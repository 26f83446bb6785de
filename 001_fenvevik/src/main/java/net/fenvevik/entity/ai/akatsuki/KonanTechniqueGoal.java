/*
 * Picks and casts Konan's paper techniques. m_8056_ chooses angel, wrap, storm or senbon from
 * health, flight state, distance and one random draw, checking each technique's canUse, then calls
 * onStart. m_8037_ counts castTicks down with onTick and fires onRelease at zero. m_8045_ needs a
 * living target plus a technique still counting. m_8041_ releases any unfinished technique with an
 * elapsed count of 0, then draws a cooldown that only tickCooldown, called from outside, wears
 * down.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.akatsuki.konan.MobPaperAngelJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.konan.MobPaperSenbonJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.konan.MobPaperStormJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.konan.MobPaperWrapJutsu;

public class KonanTechniqueGoal extends Goal {
    private final EntityKonan konan;

    private AbstractMobTechnique current = null;
    private int castTicks = 0;
    private int cooldown = 0;

    private final MobPaperSenbonJutsu senbon = new MobPaperSenbonJutsu();
    private final MobPaperStormJutsu storm = new MobPaperStormJutsu();
    private final MobPaperAngelJutsu angel = new MobPaperAngelJutsu();
    private final MobPaperWrapJutsu wrap = new MobPaperWrapJutsu();

    private static final int MIN_CD = 15;
    private static final int MAX_CD = 50;
    /**
     * Distance beyond which wrap and storm become options while Konan is on the ground.
     */
    private static final double RANGED_DIST = 6.0;

    public KonanTechniqueGoal(EntityKonan konan) {
        this.konan = konan;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    private boolean hasLivingTarget() {
        LivingEntity t = this.konan.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8036_() {
        return this.konan.isAttacking() && hasLivingTarget() && this.cooldown <= 0;
    }

    @Override
    public boolean m_8045_() {
        return hasLivingTarget() && this.castTicks > 0 && this.current != null;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = this.konan.m_5448_();
        if (target == null) return;
        double dist = this.konan.m_20270_(target);
        float hpPct = this.konan.m_21223_() / this.konan.m_21233_();
        float rng = this.konan.m_217043_().m_188501_();

        // Angel takes priority below half health, but only when not flying; a flying Konan goes to
        // the flight branch even at low health.
        if (hpPct < 0.5f && !this.konan.isFlying() && this.angel.canUse(this.konan)) {
            this.current = this.angel;
        } else if (this.konan.isFlying()) {
            // One draw serves every test, so the thresholds stack: under 0.35 tries wrap, under
            // 0.55 tries storm, and anything else, or a failed canUse, falls through to senbon. If
            // senbon also fails, current is null and the goal ends.
            if (rng < 0.35f && this.wrap.canUse(this.konan)) this.current = this.wrap;
            else if (rng < 0.55f && this.storm.canUse(this.konan)) this.current = this.storm;
            else if (this.senbon.canUse(this.konan)) this.current = this.senbon;
            else { this.current = null; return; }
        } else {
            // Example: at 10 blocks with rng 0.4, wrap is skipped (0.4 is not under 0.30) and
            // storm is tried; at 4 blocks both distance tests fail and senbon is used whatever rng
            // is.
            if (dist > RANGED_DIST && rng < 0.30f && this.wrap.canUse(this.konan)) this.current = this.wrap;
            else if (dist > RANGED_DIST && rng < 0.50f && this.storm.canUse(this.konan)) this.current = this.storm;
            else if (this.senbon.canUse(this.konan)) this.current = this.senbon;
            else { this.current = null; return; }
        }

        boolean cont = this.current.onStart(this.konan.m_9236_(), this.konan);
        // A non-continuous technique gets castTicks 0, so m_8045_ is false right after onStart,
        // and m_8041_ then finds current still set and calls onRelease with 0.
        this.castTicks = cont ? this.current.getCastDuration() : 0;
        if (hasLivingTarget()) {
            this.konan.m_21563_().m_24960_(this.konan.m_5448_(), 30.0f, this.konan.m_8132_());
        }
    }

    @Override
    public void m_8037_() {
        if (this.current == null) return;
        if (!hasLivingTarget()) {
            this.current = null; this.castTicks = 0; return;
        }
        this.castTicks--;
        this.konan.m_21563_().m_24960_(this.konan.m_5448_(), 30.0f, this.konan.m_8132_());
        this.current.onTick(this.konan.m_9236_(), this.konan, this.current.getCastDuration() - this.castTicks);
        if (this.castTicks <= 0) {
            // The target is checked again after onTick, so a target that is no longer alive gets
            // no release, though current is cleared either way.
            if (hasLivingTarget()) this.current.onRelease(this.konan.m_9236_(), this.konan, this.current.getCastDuration());
            this.current = null;
        }
    }

    @Override
    public void m_8041_() {
        if (this.current != null) {
            this.current.onRelease(this.konan.m_9236_(), this.konan, 0);
            this.current = null;
        }
        this.castTicks = 0;
        // The bound is MAX_CD - MIN_CD, which is 35, added on top of MIN_CD (15).
        this.cooldown = MIN_CD + this.konan.m_217043_().m_188503_(MAX_CD - MIN_CD);
    }

    public void tickCooldown() { if (this.cooldown > 0) this.cooldown--; }
}
