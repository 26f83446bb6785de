/*
 * Drives Deidara's technique casting. m_8036_ lets a cast begin only while isAttacking is true,
 * the target is alive and cooldown is at zero. m_8056_ picks a technique through chooseTechnique
 * and calls its onStart, then m_8037_ counts castTicks down, calling onTick each tick and
 * onRelease when the count reaches zero. m_8045_ keeps the goal running only while castTicks and
 * current stay set, and m_8041_ clears both and draws a new cooldown. Nothing in this class lowers
 * cooldown except tickCooldown, so that method must be called from outside or no second cast ever
 * starts.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityDeidara;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.akatsuki.deidara.MobC1ClayJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.deidara.MobC3StatueJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.deidara.MobC4Jutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.ninjutsu.MobHidingInCamouflageJutsu;

public class DeidaraTechniqueGoal extends Goal {
    private final EntityDeidara deidara;

    private final MobC1ClayJutsu C1 = new MobC1ClayJutsu();
    private final MobC3StatueJutsu C3 = new MobC3StatueJutsu();
    private final MobC4Jutsu C4 = new MobC4Jutsu();
    private final MobHidingInCamouflageJutsu Hiding = new MobHidingInCamouflageJutsu();

    private AbstractMobTechnique current = null;
    private int castTicks = 0;
    /**
     * Counted in calls to tickCooldown, not in goal ticks; m_8036_ refuses to start while it is
     * above zero.
     */
    private int cooldown = 0;

    private static final int MIN_CD = 8;
    private static final int MAX_CD = 25;

    public DeidaraTechniqueGoal(EntityDeidara deidara) {
        this.deidara = deidara;
        // Only LOOK is claimed, so goals that move the entity can keep running during a cast.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!this.deidara.isAttacking()) return false;
        LivingEntity target = this.deidara.m_5448_();
        return target != null && target.m_6084_() && this.cooldown <= 0;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.deidara.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return this.castTicks > 0 && this.current != null;
    }

    @Override
    public void m_8056_() {
        this.current = chooseTechnique();
        if (this.current == null) return;
        boolean continuous = this.current.onStart(this.deidara.m_9236_(), this.deidara);
        // A technique whose onStart returns false is treated as instant: a castTicks of 1 drops to
        // 0 on the first m_8037_ call, which fires onRelease at once.
        this.castTicks = continuous ? this.current.getCastDuration() : 1;
        LivingEntity target = this.deidara.m_5448_();
        if (target != null) this.deidara.m_21563_().m_24960_(target, 30.0f, this.deidara.m_8132_());
    }

    @Override
    public void m_8037_() {
        if (this.current == null) return;
        LivingEntity target = this.deidara.m_5448_();
        if (target == null || !target.m_6084_()) {
            this.current = null;
            this.castTicks = 0;
            return;
        }

        this.castTicks--;
        this.deidara.m_21563_().m_24960_(target, 30.0f, this.deidara.m_8132_());

        // Example: with a cast duration of 40, the first tick leaves castTicks at 39, so
        // elapsedTicks is 1, and the last tick gives 40; an instant cast also reports the full
        // duration.
        int elapsedTicks = this.current.getCastDuration() - this.castTicks;
        this.current.onTick(this.deidara.m_9236_(), this.deidara, elapsedTicks);

        if (this.castTicks <= 0) {
            this.current.onRelease(this.deidara.m_9236_(), this.deidara, elapsedTicks);
            this.current = null;
        }
    }

    @Override
    public void m_8041_() {
        this.current = null;
        this.castTicks = 0;
        this.cooldown = MIN_CD + this.deidara.m_217043_().m_188503_(17);
    }

    public void tickCooldown() {
        if (this.cooldown > 0) this.cooldown--;
    }

    /**
     * Checks run in priority order: C4, then C3 beyond 18 blocks, then Hiding or C1 at 15 to 40
     * blocks, then C1 at any range. Below 200 Chakra it returns null, m_8056_ leaves current null,
     * and m_8045_ then ends the goal.
     */
    private AbstractMobTechnique chooseTechnique() {
        LivingEntity target = this.deidara.m_5448_();
        if (target == null) return null;

        double dist = this.deidara.m_20270_(target);
        double hpRatio = this.deidara.m_21223_() / this.deidara.m_21233_();
        double Chakra = this.deidara.getChakra();

        // Long range: C4 once at low health, otherwise C3
        if (dist > 18.0) {
            if (Chakra >= 5000 && hpRatio <= 0.15 && !this.deidara.isC4Used()) {
                // The flag is set before returning and lives on the entity, so C4 is chosen at
                // most once even across goal restarts.
                this.deidara.setC4Used(true);
                return this.C4;
            }
            
            if (Chakra >= 3000 && hpRatio <= 0.25) {
                return this.C3;
            }
        }
        
        if (dist >= 15.0 && dist <= 40.0) {
            // Example: at 20 blocks with 1500 Chakra, Hiding is returned when m_188501_ gives a
            // value under 0.3, otherwise C1.
            if (Chakra >= 1000 && this.deidara.m_217043_().m_188501_() < 0.3f) return this.Hiding;
            if (Chakra >= 200) return this.C1;
        }
        
        // Covers distances under 15 or over 40, and the 18 to 40 case where neither C4 nor C3
        // qualified, with the same 200 Chakra floor.
        if (Chakra >= 200) return this.C1;
        return null;
    }
}
